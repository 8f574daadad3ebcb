package com.prisarel.LandKing.quiz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.course.CourseTest;
import com.prisarel.LandKing.entity.BaseRefresh;
import com.prisarel.LandKing.entity.QuestionEntity;
import com.prisarel.LandKing.ui.activity.KingBattlefieldActivity;
import com.prisarel.LandKing.ui.activity.QuestionCollectionActivity;
import com.prisarel.LandKing.ui.activity.QuestionErrorActivity;
import com.prisarel.LandKing.ui.activity.SeasonActivityity;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs F1-F8 and the daily refresh limit: question sets, practice, error reports, seasons, models and rankings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CourseTest.RunWorkNow.class, qualifiers = "h2000dp")
public class QuizTest {

    private AppHost host;

    @Before
    public void setUp() {
        AppState.setToken(null);
        AppState.setUserId(null);
        AppState.setUserInfo(null);
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        host.shutdown();
        CourseTest.tearDownApp();
    }

    private Activity open(String url) {
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Test
    public void questionSetsTabListsSetsAndNeedsLogin() {
        Activity main = CourseTest.main(host);
        host.click(main, "view_pager@1");
        List<String> texts = AppHost.texts(main);
        assertTrue(texts.contains("开发报建100题"));
        assertTrue(texts.contains("营销基础题库"));
        CourseTest.clickRow(host, main, "营销基础题库");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void practiceAnswersChecksInputReportsErrorsAndSavesTheQuestion() {
        CourseTest.login(host, "13800000003");
        Activity main = CourseTest.main(host);
        host.click(main, "view_pager@2");
        CourseTest.clickRow(host, main, "营销基础题库");
        Activity practice = host.follow();
        assertTrue(practice instanceof QuestionCollectionActivity);
        assertTrue(AppHost.texts(practice).contains("案场接待第一步是？"));
        host.click(practice, "btn_previous");
        assertEquals("已经没有上一题了", ShadowToast.getTextOfLatestToast());
        host.click(practice, "btn_go");
        assertEquals("请输入跳转的题编号", ShadowToast.getTextOfLatestToast());
        host.click(practice, "btn_next");
        assertEquals("已到最后一题", ShadowToast.getTextOfLatestToast());
        host.click(practice, "btn_two");

        host.click(practice, "img_notify");
        Activity error = host.follow();
        assertTrue(error instanceof QuestionErrorActivity);
        host.click(error, "btn_confirm");
        assertEquals("请选择报错类型", ShadowToast.getTextOfLatestToast());
        CourseTest.clickRow(host, error, "答案错误");
        host.click(error, "btn_confirm");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        practice.onBackPressed();
        host.settle();
        assertEquals(304, CourseTest.restore(9, 202));
    }

    @Test
    public void seasonAsksForADomainThenShowsTheLevels() {
        CourseTest.login(host, "13800000002");
        Activity season = open("king://rankGameVC");
        assertTrue(season instanceof SeasonActivityity);
        Activity models = host.follow();
        assertTrue(models instanceof KingBattlefieldActivity);
        CourseTest.clickRow(host, models, "营销");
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
        host.settle();
        BaseRefresh item = new BaseRefresh();
        item.setId(1301);
        assertFalse(DbService.shareInstance().getQuestionStatus(Collections.singletonList(item), 6).get(0).isRefresh());
        DbService.shareInstance().deleteQuestionRefresh();
        host.settle();
        assertTrue(DbService.shareInstance().getQuestionStatus(Collections.singletonList(item), 6).get(0).isRefresh());
    }
}
