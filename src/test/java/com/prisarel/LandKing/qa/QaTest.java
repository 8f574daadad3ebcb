package com.prisarel.LandKing.qa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.ui.activity.AskAnswerActivity;
import com.prisarel.LandKing.ui.activity.LoginPassActivity;
import com.prisarel.LandKing.ui.activity.ProQuestionPostActivity;
import com.prisarel.LandKing.ui.activity.ProfessionalUserInfoActivity;
import com.prisarel.LandKing.ui.fragment.AnswerListFragment;
import com.prisarel.LandKing.ui.activity.QuestionActivity;
import com.prisarel.LandKing.ui.fragment.EstateCircleFragment;
import com.prisarel.LandKing.ui.fragment.QueAnsOneFragment;
import com.prisarel.LandKing.ui.fragment.QueAnsSearchFragment;
import com.prisarel.glidemodel.base.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Professional Q&A, from the estate circle tab and the king:// routes. */
@RunWith(RobolectricTestRunner.class)
public class QaTest {

    /**
     * Created fresh in setUp for every test; all helpers below act through it.
     */
    private AppHost host;

    @Before
    public void setUp() {
        // Every test starts from the same seed data, so a question collected or an answer posted
        // in one test is not seen by another.
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    /** Starts the app (restoring a saved login when phone is given) and returns the main screen. */
    private Activity main(String phone) {
        // The login must be saved before launch for the app to start signed in; a null phone
        // leaves it signed out. Every saved login uses the same password.
        if (phone != null) host.saveLogin(phone, "123456");
        host.launch();
        Activity next = host.follow();
        // When the first screen is not MainActivity, one click on the view the host addresses as
        // "mViewpager@4" and one more follow are expected to reach it.
        if (!next.getClass().getSimpleName().equals("MainActivity")) {
            host.click(next, "mViewpager@4");
            next = host.follow();
        }
        return next;
    }

    /**
     * Drains every intent already recorded as started before starting the route, so a later
     * getNextStartedActivity in a test sees only what the routed screen or a following click
     * starts, as answerAuthorOpensTheirPageUnlessAnonymous relies on.
     */
    private Activity open(String url) {
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) ;
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Fails with a ClassCastException when that id is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks the view directly rather than through the host's tap, then settles so the checks that
     * follow see what the click posted.
     */
    private void press(View v) {
        v.performClick();
        host.settle();
    }

    /**
     * Reads a private field declared on the owner's own class, not on its superclasses; a missing
     * field fails the test here as an IllegalStateException.
     */
    private static View field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (View) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * position=2 selects the third page of the estate circle tab on the main screen, so the texts
     * are read from main rather than from the activity the route returns.
     */
    @Test
    public void qaTabShowsHotQuestionsAndCardsWaitingForAnswers() {
        Activity main = main(null);
        open("king://estateCircle?position=2");
        List<String> texts = AppHost.texts(main);
        assertTrue(texts.toString(), texts.contains("小地块值得拿吗？"));
        assertTrue(texts.toString(), texts.contains("代建模式的利润点在哪？"));
    }

    /** The 专业问答 page of the estate circle tab, as a route opens it. */
    private View qaTab(Activity main) {
        open("king://estateCircle?position=2");
        // Looks through the main screen's fragments for the estate circle one, then through its
        // child fragments for the Q&A page.
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof EstateCircleFragment)) continue;
            // The pager ends its scroll to that page when it is drawn, which Robolectric does not do.
            View pager = f.getView().findViewById(R.id.view_pager);
            AppHost.frame(pager);
            for (Fragment child : f.getChildFragmentManager().getFragments()) if (child instanceof QueAnsOneFragment) return child.getView();
        }
        // Reached when either fragment is missing, for instance when the route did not switch the
        // main screen to that tab.
        throw new IllegalStateException("no QueAnsOneFragment");
    }

    /** Taps the row of the list that shows that text. */
    private void tapRow(RecyclerView list, String text) {
        // Only rows laid out as children are searched, so a row scrolled out of the list is not
        // found; the first row holding a TextView with exactly that text is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                host.tap(row);
                return;
            }
        }
        // The message lists the rows that were shown, to tell a missing row from a wrong text.
        throw new IllegalStateException("no row " + text + " in " + AppHost.rows(list));
    }

    /**
     * Collects the text of every TextView in the tree depth first, parent before children, with no
     * check of visibility, so hidden views and EditTexts count too.
     */
    private static List<String> texts(View view) {
        List<String> out = new java.util.ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void industryChipsFilterTheQaTab() {
        View tab = qaTab(main(null));
        // recyclerview1 holds the industry chips and recycler_view the questions; after the chip
        // tap a question of that industry must show and one of another must not.
        tapRow(tab.findViewById(R.id.recyclerview1), "营销");
        List<String> rows = AppHost.rows(tab.findViewById(R.id.recycler_view));
        assertTrue(rows.toString(), rows.contains("开盘前蓄客多久合适？") && !rows.contains("小地块值得拿吗？"));
    }

    @Test
    public void answerOnAWaitingCardOpensTheAnswerForm() {
        View tab = qaTab(main("13800000002"));
        android.view.ViewGroup cards = tab.findViewById(R.id.recyclerview2);
        // The last child is taken as the card on top of the waiting cards.
        View top = cards.getChildAt(cards.getChildCount() - 1);
        // The card shows the title after a tab and a space, while the answer form checked below
        // shows it bare.
        assertTrue(texts(top).toString(), texts(top).contains("\t 商场空置率高怎么办？"));
        host.tap(top.findViewById(R.id.tv_ans));
        Activity answer = host.follow();
        assertTrue(String.valueOf(answer), answer instanceof AskAnswerActivity);
        assertTrue(AppHost.texts(answer).contains("商场空置率高怎么办？"));
    }

    @Test
    public void questionDetailShowsAnswersAndCollectsTheQuestion() {
        main("13800000003");
        Activity detail = open("king://askDetail?id=901");
        List<String> texts = AppHost.texts(detail);
        assertTrue(texts.toString(), texts.contains("小地块值得拿吗？"));
        assertTrue(texts.toString(), texts.contains("看楼面价和去化速度，算清楚再拿。"));

        // Collecting is checked on the stub service itself: the "col" list queried through
        // ApiClient must then hold exactly question 901.
        host.click(detail, "img_collect");
        List<PopularRecommendationEntity> mine = ApiClient.getInstance().getService()
                .listMyAskQuestions("col", 0, "3").blockingFirst().getData();
        assertEquals(1, mine.size());
        assertEquals(901, mine.get(0).getId());
    }

    @Test
    public void answeringWithoutLoginAsksToLogIn() {
        main(null);
        Activity detail = open("king://askDetail?id=903");
        host.click(detail, "img_write_answer");
        // ShadowDialog returns the dialog shown most recently, here the prompt raised by the
        // signed-out write action.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        press(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));
        assertTrue(host.follow() instanceof LoginPassActivity);
    }

    @Test
    public void answerIsCheckedThenPostedAndShownOnTheQuestion() {
        main("13800000002");
        Activity detail = open("king://askDetail?id=903");
        // Signed in, the same write action opens the answer form instead of a prompt.
        host.tap(detail.findViewById(R.id.img_write_answer));
        Activity answer = host.follow();
        assertTrue(answer instanceof AskAnswerActivity);

        // The send icon is taken from the activity's private field sendIcon.
        View send = field(answer, "sendIcon");
        // With no content typed, the first press only shows the prompt toast and the form stays
        // open.
        press(send);
        assertEquals("请输入您对该问题的解答", ShadowToast.getTextOfLatestToast());

        type(answer, R.id.tv_content, "先做业态调整，再引入主力店。");
        press(send);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // A successful post finishes the form.
        assertTrue(answer.isFinishing());

        // Reopening the route loads the question again, so the new answer shows only if the stub
        // server kept it.
        Activity again = open("king://askDetail?id=903");
        assertTrue(AppHost.texts(again).contains("先做业态调整，再引入主力店。"));
    }

    /**
     * Each press of send fails on the first check not yet met, in this order: title missing, title
     * too short, tag missing; the last press succeeds.
     */
    @Test
    public void askingChecksTitleAndTagThenListsTheQuestion() {
        main("13800000002");
        Activity ask = open("king://userAskQues");
        assertTrue(ask instanceof QuestionActivity);
        host.click(ask, "btn_send");
        assertEquals("请输入问题的标题", ShadowToast.getTextOfLatestToast());
        // A one-character title fails the length rule.
        type(ask, R.id.et_title, "地");
        host.click(ask, "btn_send");
        assertEquals("标题长度必须大于2", ShadowToast.getTextOfLatestToast());
        type(ask, R.id.et_title, "预售资金怎么监管？");
        // the counter reads the title's length and its maximum, 9/50
        List<String> shown = AppHost.texts(ask);
        // The counter's two parts are separate TextViews, so in the collected order the text right
        // after "9/" must be "50"; the title typed has 9 characters.
        assertEquals(shown.toString(), "50", shown.get(shown.indexOf("9/") + 1));
        host.click(ask, "btn_send");
        assertEquals("请选择问题的标签", ShadowToast.getTextOfLatestToast());

        host.click(ask, "layout_tag");
        // The tag list lives in the latest dialog; it is measured and laid out by hand so its rows
        // exist as children before the second one is pressed.
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rv_main_type);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 1000);
        press(types.getChildAt(1));
        host.click(ask, "btn_send");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The personal centre route lists the new question among the asker's own.
        Activity mine = open("king://quesPersonalCenter?status=true&userId=2&position=0");
        assertTrue(AppHost.texts(mine).toString(), AppHost.texts(mine).contains("预售资金怎么监管？"));
        // the question page shows the chosen tag by its name; the pager's move back to 提问 is drawn frame by frame on a device
        AppHost.frame(mine.findViewById(R.id.viewpager));
        // listRow finds the row showing the new title anywhere in the window, and following the
        // tap opens that question.
        host.tap(AppHost.listRow(mine.getWindow().getDecorView(), "预售资金怎么监管？"));
        List<String> question = AppHost.texts(host.follow());
        assertTrue(question.toString(), question.contains("营销"));
    }

    @Test
    public void personalCentreShowsOwnQuestions() {
        main("13800000003");
        Activity centre = open("king://quesPersonalCenter?status=true&userId=3&position=0");
        List<String> texts = AppHost.texts(centre);
        // "提问 2" is the questions tab title carrying its count.
        assertTrue(texts.toString(), texts.contains("我的问答"));
        assertTrue(texts.toString(), texts.contains("提问 2"));
        assertTrue(texts.toString(), texts.contains("小地块值得拿吗？"));
    }

    /** The profile (the tab titles' counts) answers after the 提问 tab has asked for its next page: the tabs rebuilt with the new titles still list the questions. */
    @Test
    public void questionsTabStillListsTheQuestionsWhenTheProfileAnswersAfterItsNextPage() {
        main("13800000003");
        // Completed with true when the questions tab requests pageNum "1", its next page.
        java.util.concurrent.CompletableFuture<Boolean> nextPage = new java.util.concurrent.CompletableFuture<>();
        // The predicate is true only for the profile request and only once that next-page request
        // has been seen; the join blocks this check for up to 30 seconds, after which
        // completeOnTimeout makes it false. Every other request gives false.
        host.server.answerLate((path, fields) -> {
            if (path.equals("api/ask/my/ask") && "1".equals(fields.get("pageNum"))) nextPage.complete(true);
            return path.equals("api/user/userInfo") && nextPage.completeOnTimeout(false, 30, java.util.concurrent.TimeUnit.SECONDS).join();
        });
        List<String> texts = AppHost.texts(open("king://quesPersonalCenter?status=true&userId=3&position=0"));
        // Both the tab title count from the profile and the question row from the list must be
        // shown after the tabs are rebuilt.
        assertTrue(texts.toString(), texts.contains("提问 2") && texts.contains("小地块值得拿吗？"));
    }

    @Test
    public void personalCentreOpensOnMyAnswersTab() {
        main("13800000001");
        // position=1 opens the centre on its answers tab; the rows of every AnswerListFragment
        // present are gathered.
        Activity centre = open("king://quesPersonalCenter?status=true&userId=1&position=1");
        List<String> answers = new java.util.ArrayList<>();
        for (android.support.v4.app.Fragment f : ((ProfessionalUserInfoActivity) centre).getSupportFragmentManager().getFragments()) {
            if (f instanceof AnswerListFragment) answers.addAll(AppHost.rows(f.getView()));
        }
        assertTrue(answers.toString(), answers.containsAll(java.util.Arrays.asList("小地块值得拿吗？", "开盘前蓄客多久合适？")));
    }

    @Test
    public void followedAndWaitingQuestionLists() {
        main("13800000003");
        // The followed list is read as texts, the waiting list below as rows so their order can be
        // compared.
        List<String> followed = AppHost.texts(open("king://afFollow"));
        assertTrue(followed.toString(), followed.contains("小地块值得拿吗？"));
        // the least answered first: the question with the most answers comes last
        List<String> waiting = AppHost.rows(open("king://afConfuse").getWindow().getDecorView());
        assertTrue(waiting.toString(), waiting.contains("商场空置率高怎么办？"));
        // indexOf gives -1 for a missing row, so this also fails when the second question is
        // absent: with the first at 0 and the second missing, 0 < -1 is false.
        assertTrue(waiting.toString(), waiting.indexOf("商场空置率高怎么办？") < waiting.indexOf("小地块值得拿吗？"));
    }

    @Test
    public void searchFindsQuestionsByKeyword() {
        // Runs without main, so the search route opens with no saved login.
        List<String> texts = AppHost.texts(open("king://searchCircle?keyword=蓄客"));
        assertTrue(texts.toString(), texts.contains("开盘前蓄客多久合适？"));
        // The keyword must leave out a question that does not contain it.
        assertFalse(texts.toString(), texts.contains("小地块值得拿吗？"));
    }

    @Test
    public void searchChipsFilterTheQuestionsFound() {
        View found = null;
        // An empty keyword leaves every question in the results; found stays null, and the next
        // line throws, if the search fragment is missing.
        for (Fragment f : ((AppCompatActivity) open("king://searchCircle?keyword=")).getSupportFragmentManager().getFragments()) {
            if (f instanceof QueAnsSearchFragment) found = f.getView();
        }
        // recycler_view1 holds the chips and recycler_view the questions found.
        tapRow(found.findViewById(R.id.recycler_view1), "运营");
        List<String> rows = AppHost.rows(found.findViewById(R.id.recycler_view));
        assertTrue(rows.toString(), rows.contains("商场空置率高怎么办？") && !rows.contains("开盘前蓄客多久合适？"));
    }

    @Test
    public void answerIsRecommendedAsAPoster() {
        main("13800000003");
        Activity detail = open("king://askDetail?id=902");
        // EasyRecyclerView wraps the RecyclerView holding the answers; findViewById on it returns
        // the first layout_share, the one of the first answer row.
        RecyclerView answers = ((com.jude.easyrecyclerview.EasyRecyclerView) detail.findViewById(R.id.recyclerView)).getRecyclerView();
        press(answers.findViewById(R.id.layout_share));
        Activity poster = host.follow();
        assertTrue(poster instanceof ProQuestionPostActivity);
        List<String> texts = AppHost.texts(poster);
        // The recommender (the user), the question and the answer, whose author chose to stay anonymous.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("陈默", "开盘前蓄客多久合适？", "匿名回答", "一般两到三个月，看客储数量。")));
    }

    @Test
    public void answerAuthorOpensTheirPageUnlessAnonymous() {
        main("13800000003");
        Activity detail = open("king://askDetail?id=901");
        RecyclerView answers = ((com.jude.easyrecyclerview.EasyRecyclerView) detail.findViewById(R.id.recyclerView)).getRecyclerView();
        press(answers.findViewById(R.id.img_header));
        // The header press on question 901's answer records a started intent rather than following
        // it; its data must be the user page route for id 1.
        Intent page = shadowOf(AppHost.app()).getNextStartedActivity();
        assertTrue(String.valueOf(page), page.getDataString().startsWith("king://userInfo?id=1&"));

        Activity anonymous = open("king://askDetail?id=902");
        answers = ((com.jude.easyrecyclerview.EasyRecyclerView) anonymous.findViewById(R.id.recyclerView)).getRecyclerView();
        press(answers.findViewById(R.id.img_header));
        // On question 902, whose answer is anonymous, the header press starts nothing; the drain
        // in open keeps any earlier intent from being counted here.
        assertEquals(null, shadowOf(AppHost.app()).getNextStartedActivity());
    }
}
