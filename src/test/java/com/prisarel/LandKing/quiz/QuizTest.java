package com.prisarel.LandKing.quiz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.course.CourseTest;
import com.prisarel.LandKing.dialog.PayNotifyDialogFragment;
import com.prisarel.LandKing.entity.BaseRefresh;
import com.prisarel.LandKing.entity.QuestionEntity;
import com.prisarel.LandKing.ui.activity.KingBattlefieldActivity;
import com.prisarel.LandKing.ui.activity.QuestionCollectionActivity;
import com.prisarel.LandKing.ui.activity.QuestionErrorActivity;
import com.prisarel.LandKing.ui.activity.MainActivity;
import com.prisarel.LandKing.ui.activity.SeasonActivityity;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Question sets, practice, error reports, seasons, level challenges, models and rankings, the answer notice dialog and the daily refresh limit. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Rebuilt in setUp for each test and shut down in tearDown.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        host.shutdown();
        // Runs after the host has shut down.
        CourseTest.tearDownApp();
    }

    /**
     * Unlike QaTest's helper, intents already recorded as started are not drained first.
     */
    private Activity open(String url) {
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Test
    public void questionSetsTabListsSetsAndNeedsLogin() {
        // No login is saved first; a row click then shows a dialog instead of opening the
        // practice.
        Activity main = CourseTest.main(host);
        host.click(main, "view_pager@1");
        List<String> texts = AppHost.texts(main);
        assertTrue(texts.contains("开发报建100题"));
        assertTrue(texts.toString(), CourseTest.shownRow(main.getWindow().getDecorView(), "营销基础题库") != null);
        // rows of the tab, with their price and member discount (no search-result rows)
        assertTrue(texts.toString(), texts.contains("¥19") && texts.contains("会员 4.7 折"));
        CourseTest.clickRow(host, main, "营销基础题库");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Signed in as user 3, practising the set 营销基础题库 (one question: 案场接待第一步是？, answer B). */
    private Activity practice() {
        CourseTest.login(host, "13800000003");
        Activity main = CourseTest.main(host);
        host.click(main, "view_pager@2");
        CourseTest.clickRow(host, main, "营销基础题库");
        // The practice is the activity the row click starts, taken with follow.
        return host.follow();
    }

    @Test
    public void practiceAnswersChecksInputReportsErrorsAndSavesTheQuestion() {
        Activity practice = practice();
        assertTrue(practice instanceof QuestionCollectionActivity);
        assertTrue(AppHost.texts(practice).contains("案场接待第一步是？"));
        // With a single question, previous and next both refuse with a toast, and go with no
        // number typed asks for one.
        host.click(practice, "btn_previous");
        assertEquals("已经没有上一题了", ShadowToast.getTextOfLatestToast());
        host.click(practice, "btn_go");
        assertEquals("请输入跳转的题编号", ShadowToast.getTextOfLatestToast());
        host.click(practice, "btn_next");
        assertEquals("已到最后一题", ShadowToast.getTextOfLatestToast());
        // The answer shows only once the question is answered.
        assertFalse(practice.findViewById(R.id.tv_right).isShown());
        // btn_two is the second option, the right answer B, and tv_right shows only after a pick.
        host.tap(practice.findViewById(R.id.btn_two));
        assertTrue(practice.findViewById(R.id.tv_right).isShown());

        // The report form opened from the practice needs an error type chosen before its confirm
        // succeeds.
        host.tap(practice.findViewById(R.id.img_notify));
        Activity error = host.follow();
        assertTrue(error instanceof QuestionErrorActivity);
        host.click(error, "btn_confirm");
        assertEquals("请选择报错类型", ShadowToast.getTextOfLatestToast());
        CourseTest.clickRow(host, error, "答案错误");
        host.click(error, "btn_confirm");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Back ends the practice, after which the question saved from it is checked through
        // CourseTest.restore.
        host.back();
        assertEquals(304, CourseTest.restore(9, 202));
    }

    /**
     * A practice left part way (开发报建100题, bought, at its second question) asks on the next visit
     * whether to continue it; 是 goes back to the saved question, 否 starts at the first.
     */
    @Test
    public void reopeningAPracticeAsksToContinueTheLastOne() {
        CourseTest.login(host, "13800000003");
        // Buys set 201 for the signed-in user: an order is created through the service and its
        // prepay id marked paid on the stub server, so the row opens the practice.
        host.server.markOrderPaid(ApiClient.getInstance().getService().createOrder("201", "2", "3", "2").blockingFirst().getData().getPrepayid());
        Activity main = CourseTest.main(host);
        host.click(main, "view_pager@2");
        CourseTest.clickRow(host, main, "开发报建100题");
        Activity practice = host.follow();
        // One next and then back leave the practice saved at its second question.
        host.tap(practice.findViewById(R.id.btn_next));
        host.back();

        CourseTest.clickRow(host, main, "开发报建100题");
        Activity again = host.follow();
        // The continue prompt is the latest dialog, read through its window's decor view.
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppHost.texts(prompt).toString(), AppHost.texts(prompt).contains("是否继续上次的练习？"));
        // 是 restores the saved second question; on the next visit 否 restarts at the first.
        tap(prompt, "是");
        assertTrue(AppHost.texts(again).toString(), AppHost.texts(again).contains("容积率是指？"));
        host.back();

        CourseTest.clickRow(host, main, "开发报建100题");
        Activity fresh = host.follow();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "否");
        assertTrue(AppHost.texts(fresh).toString(), AppHost.texts(fresh).contains("建设用地规划许可证由哪个部门核发？"));
    }

    @Test
    public void practiceJumpStartsAtQuestionOne() {
        Activity practice = practice();
        ((EditText) practice.findViewById(R.id.et_input)).setText("0");
        // 0 is below the lowest question number, 1, so the jump is refused with a toast.
        host.tap(practice.findViewById(R.id.btn_go));
        assertEquals("跳转的题数不能小于1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPickShowsTheRightAnswersLetter() {
        Activity practice = practice();
        // btn_one is a wrong pick, and the answer line still shows, naming the right letter.
        host.tap(practice.findViewById(R.id.btn_one));
        TextView right = practice.findViewById(R.id.tv_right);
        assertTrue(right.isShown());
        assertEquals("B", right.getText().toString());
    }

    /** The view of that id on the shown page of each pager in view. */
    private static View onShownPage(View view, int id) {
        if (view.getId() == id) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View child = ((android.view.ViewGroup) view).getChildAt(i);
            if (view instanceof android.support.v4.view.ViewPager && child.getLeft() != view.getScrollX()) continue;
            View found = onShownPage(child, id);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void seasonAsksForADomainThenShowsTheLevels() {
        CourseTest.login(host, "13800000002");
        Activity main = CourseTest.main(host);
        host.click(main, "view_pager@2");
        // the season entry heading the question sets
        View entry = onShownPage(main.getWindow().getDecorView(), R.id.img_first);
        // Scrolled into view before the tap.
        host.scrollTo(entry);
        host.tap(entry);
        Activity season = host.follow();
        // The season screen comes first, then, with no domain chosen yet, a model chooser it
        // starts, taken with a second follow.
        assertTrue(season instanceof SeasonActivityity);
        Activity models = host.follow();
        assertTrue(models instanceof KingBattlefieldActivity);
        CourseTest.clickRow(host, models, "营销");
        // Choosing a model shows a toast and starts the screen that lists the season.
        assertEquals("选择成功", ShadowToast.getTextOfLatestToast());
        Activity chosen = host.follow();
        assertTrue(AppHost.texts(chosen).contains("S3 冬季赛"));
    }

    @Test
    public void leaderboardRanksUsersByLevel() {
        CourseTest.login(host, "13800000002");
        Activity board = open("king://seasonRank");
        List<String> texts = AppHost.texts(board);
        assertTrue(texts.contains("林一木"));
        // my place: behind 林一木 (level 7) and 许知远方 (level 5)
        TextView mine = board.findViewById(board.getResources().getIdentifier("tv_level", "id", board.getPackageName()));
        assertEquals("3", mine.getText().toString());
        // no 好友 board to choose, only 世界 and 毅力
        assertFalse(board.findViewById(R.id.rb_two).isShown());
        // on the perseverance board behind 陈默 (50), 林一木 (40) and 许知远方 (25)
        host.tap(board.findViewById(board.getResources().getIdentifier("rb_three", "id", board.getPackageName())));
        // The same label is updated in place after the board changes.
        assertEquals("4", mine.getText().toString());
    }

    /** The world board answers late, its answer waiting to be shown when 毅力 is tapped: the label keeps the 毅力 rank. */
    @Test
    public void leaderboardLabelKeepsTheChosenBoardsRankWhenTheOtherBoardAnswers() {
        CourseTest.login(host, "13800000002");
        // The predicate marks world board requests, type "1", as the ones answered late.
        host.server.answerLate((path, fields) -> path.equals("api/ques/rank") && "1".equals(fields.get("type")));
        // The activity is built and set up by Robolectric directly instead of through the host's
        // start, then added to host.started so the host keeps track of it too.
        org.robolectric.android.controller.ActivityController<?> board = org.robolectric.Robolectric.buildActivity(
                com.prisarel.LandKing.ui.activity.LeaderboardActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("king://seasonRank"))).setup();
        host.started.add(board);
        // Lets pending work run before the tap, while the world board's answer is still held back.
        AppHost.Work.awaitIdle();
        host.tap(board.get().findViewById(R.id.rb_three));
        // The label must keep the perseverance rank, 4, not the world rank.
        assertEquals("4", ((TextView) board.get().findViewById(R.id.tv_level)).getText().toString());
    }

    @Test
    public void questionSetDetailShowsThePrice() {
        Activity detail = open("king://collectDetail?id=201");
        List<String> texts = AppHost.texts(detail);
        assertTrue(texts.contains("开发报建100题"));
        assertTrue(texts.contains("¥19"));
    }

    @Test
    public void dailyRefreshIsSpentForTheDayAndClearedForVip() throws Exception {
        CourseTest.login(host, "13800000001");
        QuestionEntity spent = new QuestionEntity();
        spent.setUnused("0");
        DbService.shareInstance().updateQuestionRefresh(spent, "1301", 6);
        // Lets the database write land before reading.
        host.settle();
        BaseRefresh item = new BaseRefresh();
        item.setId(1301);
        assertFalse(DbService.shareInstance().getQuestionStatus(Collections.singletonList(item), 6).get(0).isRefresh());
        DbService.shareInstance().deleteQuestionRefresh();
        host.settle();
        assertTrue(DbService.shareInstance().getQuestionStatus(Collections.singletonList(item), 6).get(0).isRefresh());
    }

    /** The challenge of the season row shown as levelName. */
    private Activity challenge(Activity season, String levelName) {
        // The row click on the season screen starts the challenge, taken with follow.
        CourseTest.clickRow(host, season, levelName);
        return host.follow();
    }

    /**
     * Climbs from the view showing the text to its nearest ancestor with a click listener, so a
     * label inside a clickable row or button clicks that row, then settles.
     */
    private void tap(View root, String text) {
        View v = AppHost.byText(root, text);
        assertTrue("no " + text + " in " + AppHost.texts(root), v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        host.settle();
    }

    /** Signed in with that phone, the season asks for a domain and that one is chosen. */
    private void seasonIn(String phone, String domain) {
        CourseTest.login(host, phone);
        CourseTest.main(host);
        open("king://rankGameVC");
        CourseTest.clickRow(host, host.follow(), domain);
    }

    /**
     * The notice is the PayNotifyDialogFragment added under its class name as tag; its view holds
     * the timeout, wrong-answer and revive texts.
     */
    private View notice(Activity quiz) {
        return ((DialogFragment) ((FragmentActivity) quiz).getSupportFragmentManager()
                .findFragmentByTag(PayNotifyDialogFragment.class.getName())).getView();
    }

    @Test
    public void levelChallengeTimesOutRevivesAWrongAnswerAndLevelsUpWhenPassed() {
        seasonIn("13800000002", "营销");
        // Five revives to start with; continuing after a wrong answer spends one.
        AppState.setRetryCount(5);

        Activity quiz = challenge(open("king://rankGameVC"), "伶俐黄金");
        assertTrue(AppHost.texts(quiz).contains("案场接待第一步是？"));
        // A one-question challenge: the bar is determinate with max 1 and shows progress 1 from
        // the start.
        android.widget.ProgressBar bar = quiz.findViewById(R.id.progress);
        assertFalse(bar.isIndeterminate());
        assertEquals(1, bar.getMax());
        assertEquals(1, bar.getProgress());
        // Runs 61 seconds of the main looper's clock so the challenge timer runs out and the
        // notice shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(AppHost.texts(notice(quiz)).contains("时间到了哦~"));
        // 重新挑战 leaves the quiz and returns to the season screen.
        tap(notice(quiz), "重新挑战");
        Activity season = host.follow();
        assertTrue(season instanceof SeasonActivityity);

        quiz = challenge(season, "伶俐黄金");
        // A wrong option brings the notice with the remaining revives, still 5 before continuing.
        tap(quiz.getWindow().getDecorView(), "直接报价");
        List<String> shown = AppHost.texts(notice(quiz));
        assertTrue(shown.toString(), shown.contains("答错了哦~") && shown.contains("今天还可以复活5次"));
        tap(notice(quiz), "继续答题");
        // Continuing spends a revive: 5 - 1 = 4.
        assertEquals(4, AppState.getRetryCount());
        // The right option ends the challenge with the success dialog and one more star, taking
        // the user from 3 stars to 4.
        tap(quiz.getWindow().getDecorView(), "问候并了解需求");
        shown = AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("挑战成功"));
        assertEquals(4, AppState.getUserInfo().getLevelStar());
    }

    /** The bar and the count follow the question on screen as each answer moves on: 开发's 机智白银 has three. */
    @Test
    public void aChallengesBarAndCountFollowEachAnswer() {
        seasonIn("13800000004", "开发");
        Activity quiz = challenge(open("king://rankGameVC"), "机智白银");
        android.widget.ProgressBar bar = quiz.findViewById(R.id.progress);
        TextView count = quiz.findViewById(R.id.tv_times);
        // Three questions: max 3, progress 1 and count 1/3 on the first; a right answer moves both
        // to the second.
        assertEquals(3, bar.getMax());
        assertEquals(1, bar.getProgress());
        assertEquals("1/3", count.getText().toString());
        tap(quiz.getWindow().getDecorView(), "规划主管部门");
        assertTrue(AppHost.texts(quiz).contains("容积率是指？"));
        assertEquals(2, bar.getProgress());
        assertEquals("2/3", count.getText().toString());
    }

    /**
     * A challenge won: 确定 brings back the same rank screen (singleTask) with the new star, the quiz
     * gone; back from there reaches the main screen.
     */
    @Test
    public void aChallengeWonEndsOnTheSameRankScreenAndBackLeavesIt() {
        seasonIn("13800000002", "营销");
        // The follow takes the season screen that the domain choice starts.
        Activity season = host.follow();
        Activity quiz = challenge(season, "伶俐黄金");
        tap(quiz.getWindow().getDecorView(), "问候并了解需求");
        // 确定 on the success dialog.
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // The rank screen is singleTask, so follow and top return the same instance, and the quiz
        // above it is destroyed.
        assertSame(season, host.follow());
        assertSame(season, host.top());
        assertTrue(quiz.isDestroyed());
        assertEquals(4, AppState.getUserInfo().getLevelStar());
        // Back leaves the rank screen for the main screen under it.
        host.back();
        assertTrue(host.top() instanceof MainActivity);
    }

    /** At 聪慧铂金 one star short of 10, a challenge won: the rank screen then lists 睿智钻石. */
    @Test
    public void aTenthStarAtPlatinumOpensDiamond() {
        CourseTest.login(host, "13800000002");
        // 周小舟 (伶俐黄金, 3 stars) passes 聪慧铂金, then wins there five times more: 9 stars
        for (int i = 0; i < 6; i++) ApiClient.getInstance().getService().upgradeLevel(true, 4).blockingFirst();
        seasonIn("13800000002", "营销");
        Activity season = host.follow();
        // Before the win the rows stop short of the next level's name.
        assertFalse(AppHost.rows(season.getWindow().getDecorView()).contains("博学大师"));
        tap(challenge(season, "聪慧铂金").getWindow().getDecorView(), "问候并了解需求");
        // The tenth star opens the next level, so the rank screen lists its rows and names the one
        // after it.
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // the rows now run to 睿智钻石, and the card of the next level names 博学大师
        List<String> shown = AppHost.rows(host.follow().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("睿智钻石") && shown.contains("博学大师"));
    }

    /** A passed challenge that earns an honour shows it: 继续 goes back to the season, the other to my levels. */
    @Test
    public void anHonourEarnedInAChallengeLeadsToTheSeasonOrMyLevels() {
        seasonIn("13800000003", "营销");
        // The first win at 机灵青铜 earns the honour shown in the dialog.
        Activity quiz = challenge(open("king://rankGameVC"), "机灵青铜");
        tap(quiz.getWindow().getDecorView(), "问候并了解需求");
        View honor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppHost.texts(honor).toString(), AppHost.texts(honor).contains("【初窥门径】"));
        // img_continue returns to the season screen.
        host.tap(honor.findViewById(R.id.img_continue));
        Activity season = host.follow();
        assertTrue(season instanceof SeasonActivityity);
        quiz = challenge(season, "机灵青铜");
        // A second win shows the honour dialog again, and img_step opens the medals page.
        tap(quiz.getWindow().getDecorView(), "问候并了解需求");
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_step));
        assertTrue(host.follow() instanceof com.prisarel.LandKing.ui.activity.HonorMedalActivity);
    }

    @Test
    public void aGuruAuthorsAQuestionOnceEachPartIsGiven() {
        CourseTest.login(host, "13800000001");
        CourseTest.main(host);
        Activity guru = open("king://factoryHome");
        // The authoring form is the fragment tagged with the title_problem string.
        View form = ((FragmentActivity) guru).getSupportFragmentManager()
                .findFragmentByTag(guru.getString(R.string.title_problem)).getView();
        View confirm = form.findViewById(R.id.btn_confirm);
        // With nothing chosen, the level check fails first.
        confirm.performClick();
        assertEquals("请选择题目级别", ShadowToast.getTextOfLatestToast());
        host.settle();
        // Clicks the first row of each of the three choice lists, the level among them.
        for (int list : new int[]{R.id.mRecyclerView, R.id.mRecyclerView2, R.id.mRecyclerView3}) {
            ((RecyclerView) form.findViewById(list)).getChildAt(0).performClick();
        }
        host.settle();
        ((EditText) form.findViewById(R.id.et_input)).setText("拿地前先算什么？");
        // Options A to C are filled and D left empty, so the next check fails on D.
        for (int option : new int[]{R.id.et_a, R.id.et_b, R.id.et_c}) ((EditText) form.findViewById(option)).setText("选项");
        host.settle();
        confirm.performClick();
        assertEquals("请输入D选项答案", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_d)).setText("货值");
        // ButterKnife takes the next click once the main looper has run.
        host.settle();
        form.findViewById(R.id.rb_four).performClick();
        host.settle();
        confirm.performClick();
        host.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The new title must come first in the user's questions read back from the service.
        assertEquals("拿地前先算什么？", ApiClient.getInstance().getService().listUserQuestions(1, 10)
                .blockingFirst().getData().get(0).getTitle());
    }

    @Test
    public void aGuruReviewsOthersQuestionsOnceModelsAndDegreesArePicked() {
        View exam = review();
        // Before a model and a degree are picked there is nothing to review.
        exam.findViewById(R.id.btn_confirm).performClick();
        assertEquals("暂无题目可审", ShadowToast.getTextOfLatestToast());
        // Picking them loads the first question with its answer and type.
        pickFirstModelAndDegree(exam);
        List<String> shown = AppHost.texts(exam);
        assertTrue(shown.toString(), shown.contains("地价款通常分几期支付？") && shown.contains("按合同约定") && shown.contains("单选题"));
        // Confirming passes it and shows the next one.
        exam.findViewById(R.id.btn_confirm).performClick();
        host.settle();
        assertTrue(AppHost.texts(exam).contains("开盘前必须取得哪个证？"));
        // Turning down the last one leaves none; both reviews count towards the daily 2 / 10, and
        // the service has no rows left.
        exam.findViewById(R.id.btn_cancel).performClick();
        host.settle();
        shown = AppHost.texts(exam);
        assertTrue(shown.toString(), shown.contains("暂无题目可审") && shown.contains("今日审题：2 / 10") && !shown.contains("开盘前必须取得哪个证？"));
        assertTrue(ApiClient.getInstance().getService().getReviewQuestions("1", "1").blockingFirst().getData().getRows().isEmpty());
    }

    /** A question turned down gives way to the next one, which its answer does not take away too. */
    @Test
    public void aQuestionTurnedDownInReviewLeavesTheNextOneToReview() {
        View exam = review();
        pickFirstModelAndDegree(exam);
        // Turning down the first question shows the second, and the count reads 1 / 10.
        exam.findViewById(R.id.btn_cancel).performClick();
        host.settle();
        List<String> shown = AppHost.texts(exam);
        assertTrue(shown.toString(), shown.contains("开盘前必须取得哪个证？") && shown.contains("今日审题：1 / 10")
                && !shown.contains("地价款通常分几期支付？"));
    }

    /** The review tab (审题) of the guru screen, signed in as 林一木. */
    private View review() {
        // Signed in as user 1, the guru screen opens; rb_three selects the review tab, found by
        // the title_exam string tag.
        CourseTest.login(host, "13800000001");
        CourseTest.main(host);
        Activity guru = open("king://factoryHome");
        host.click(guru, "rb_three");
        return ((FragmentActivity) guru).getSupportFragmentManager()
                .findFragmentByTag(guru.getString(R.string.title_exam)).getView();
    }

    /**
     * Clicks the first row of the model list and then of the degree list, settling after each so
     * the second click sees the first one's result.
     */
    private void pickFirstModelAndDegree(View exam) {
        for (int list : new int[]{R.id.mRecyclerView, R.id.mRecyclerView2}) {
            ((RecyclerView) exam.findViewById(list)).getChildAt(0).performClick();
            host.settle();
        }
    }
}
