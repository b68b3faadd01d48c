/*
 * Exercises the joke detail screen and the screens reached from joke rows against the stub server
 * from AppTest. It covers paging, refreshing and liking comments, posting comments and replies,
 * collecting, the picture viewer, category lists and the category picker, and author pages. Rows
 * are found by their text through the visible view tree. Screens are built from the intents the
 * previous screen started. Checks wait on toasts or list contents because requests are answered on
 * other threads.
 */
package com.calnetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetra.AppTest;
import com.calnetra.app.AppContext;
import com.calnetra.utils.FileUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sun.net.httpserver.HttpServer;
import com.tornero.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A joke's detail with comments, its picture, categories and its author's page, opened from the home list. */
@RunWith(RobolectricTestRunner.class)
public class JokeDetailTest extends AppTest {
    private static final String BOSS = "老板说公司就是你的家。我下班后不走了，老板又说：请按时下班，电费很贵。"; // alice's, first in 推荐
    private static final String CAT = "我家猫追激光点的实况录像，已打码。"; // test's GIF joke
    private static final String THERMOMETER = "我问温度计最近怎么样，它说别提了，一会儿高一会儿低，心情全写在脸上。";

    /**
     * Each call builds a fresh home screen, which loads its list from the server.
     */
    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so hidden panels and their rows are
        // never returned.
        if (root.getVisibility() != View.VISIBLE) return out;
        // The root itself is included when it matches.
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The list row (joke or comment) showing {@code text}, scrolling the lists from their top until it shows; or null. */
    private static View find(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // Every list is scrolled to its top first, so each search starts from the first row even
        // after earlier scrolling.
        for (RecyclerView list : views(root, RecyclerView.class)) list.scrollToPosition(0);
        // Up to 40 rounds of 50 ms idling and a 300 px scroll, so text about 40 × 300 = 12,000 px
        // down is still reached.
        for (int i = 0; i < 40; i++) {
            idleFor(50);
            for (TextView t : views(root, TextView.class)) {
                if (!t.getText().toString().contains(text)) continue;
                // Climbs from the matching text to the direct child of a RecyclerView. Text
                // outside any list climbs to the top, has no parent left and is skipped.
                View row = t;
                while (row.getParent() != null && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
                if (row.getParent() != null) return row;
            }
            for (RecyclerView list : views(root, RecyclerView.class)) list.scrollBy(0, 300);
        }
        return null;
    }

    private static View row(Activity activity, String text) {
        View row = find(activity, text);
        if (row == null) throw new AssertionError("not shown: " + text);
        return row;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the joke's detail from the home list, as a tap on its row does. */
    private static ActivityController<JokeDetailActivity> detail(HomeActivity home, String joke) {
        // A click on the row's root view is what opens the detail. Under Robolectric the started
        // intent is only recorded, so it is built into the screen here.
        row(home, joke).findViewById(R.id.llyt_rootView).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(JokeDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(JokeDetailActivity.class, intent).setup();
    }

    /** The comments loaded: the list less its refresh header, the joke header and the load-more footer. */
    private static int comments(JokeDetailActivity detail) {
        // For example, 13 adapter items mean 10 comments.
        return ((RecyclerView) detail.findViewById(R.id.rcly_comment_list)).getAdapter().getItemCount() - 3;
    }

    private static DialogFragment editor(JokeDetailActivity detail) {
        // Null while the comment editor is not shown or has been dismissed.
        return (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("JokeCommentEditDialog");
    }

    private static void submitComment(JokeDetailActivity detail, String content) {
        // The text is appended, so an emoji already inserted stays in front of it, for example
        // [微笑]真好笑.
        View dialog = editor(detail).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edt_content)).append(content);
        dialog.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void detailPagesRefreshesAndLikesCommentsAndCollects() {
        // Ten extra comments make the first load show 10, so scrolling further must fetch another
        // page.
        for (int i = 1; i <= 10; i++) server.addComment(CAT, "alice", "第" + i + "条分页评论");
        logInByName("test");
        JokeDetailActivity detail = detail(home(), CAT).get();
        // The joke itself shows inside the comment list as its header row.
        assertTrue(texts(detail.findViewById(R.id.rcly_comment_list)).contains(CAT));
        waitFor(() -> comments(detail) == 10);
        RecyclerView list = detail.findViewById(R.id.rcly_comment_list);
        // With 10 comments loaded, position 12 is the load-more footer (refresh header 0, joke 1,
        // comments 2–11), so showing it starts the next page.
        list.scrollToPosition(12);
        waitFor(() -> comments(detail) > 10);

        ((com.jcodecraeer.xrecyclerview.XRecyclerView) list).refresh();
        // A refresh goes back to the first page only; the header's idle text shows that the
        // refresh has ended.
        waitFor(() -> comments(detail) == 10 && texts(list).contains("下拉刷新"));

        View comment = row(detail, "第3条分页评论");
        comment.findViewById(R.id.iv_good).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again on each poll, because the like can rebind the list and leave
        // the earlier view stale.
        waitFor(() -> "1".equals(text(row(detail, "第3条分页评论"), R.id.tv_goodNum)));

        // The tap goes to btn_collect1, while the selected state is checked on btn_collect.
        detail.findViewById(R.id.btn_collect1).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.findViewById(R.id.btn_collect).isSelected());
    }

    @Test
    public void commentAndReplyShowInTheListAndTheHomeListCountsThem() {
        server.addComment(THERMOMETER, "alice", "等你回复的评论");
        logInByName("test");
        HomeActivity home = home();
        // The count shown before opening the detail is the base for the +2 checked at the end.
        String before = text(row(home, THERMOMETER), R.id.tv_commentNum);
        ActivityController<JokeDetailActivity> controller = detail(home, THERMOMETER);
        JokeDetailActivity detail = controller.get();
        waitFor(() -> comments(detail) > 0);

        detail.findViewById(R.id.btn_comment).performClick();
        idleFor(100);
        View dialog = editor(detail).getDialog().getWindow().getDecorView();
        // Opens the face panel; its first grid item inserts [微笑] before the typed text.
        dialog.findViewById(R.id.imgv_face).performClick();
        idleFor(100);
        views(dialog, GridView.class).get(0).performItemClick(null, 0, 0);
        submitComment(detail, "真好笑");
        // Waits for the editor to close as well as for the row, so later steps do not read the old
        // dialog.
        waitFor(() -> editor(detail) == null && find(detail, "真好笑") != null);
        assertEquals("[微笑]真好笑", text(row(detail, "真好笑"), R.id.tv_content));
        assertEquals("测试用户", text(row(detail, "真好笑"), R.id.tv_userName));

        // Replying through a comment's own button puts the comment author's nickname into the
        // editor as 回复:<nickname>.
        row(detail, "等你回复的评论").findViewById(R.id.iv_comment).performClick();
        idleFor(100);
        assertTrue(texts(editor(detail).getDialog().getWindow().getDecorView()).contains("回复:爱笑的小美"));
        submitComment(detail, "同感，工资条也是null");
        waitFor(() -> editor(detail) == null && find(detail, "同感") != null);
        // A reply shows as 回复:<nickname>, the original comment, a newline and then the reply text.
        assertEquals("回复:爱笑的小美 等你回复的评论 \n同感，工资条也是null", text(row(detail, "同感"), R.id.tv_content));

        // Closing the detail returns to home. The comment and the reply both count, so the row
        // shows the earlier number plus 2.
        controller.pause().stop().destroy();
        idleFor(100);
        assertEquals(String.valueOf(Integer.parseInt(before) + 2), text(row(home, THERMOMETER), R.id.tv_commentNum));
    }

    @Test
    public void aRecreatedReplyEditorStillRepliesToItsComment() {
        server.addComment(BOSS, "alice", "转屏前的评论");
        logInByName("test");
        ActivityController<JokeDetailActivity> controller = detail(home(), BOSS);
        waitFor(() -> find(controller.get(), "转屏前的评论") != null);
        row(controller.get(), "转屏前的评论").findViewById(R.id.iv_comment).performClick();
        idleFor(100);
        // Recreation rebuilds the activity and its dialog fragment, and the reply target must
        // carry over into the new editor.
        JokeDetailActivity detail = controller.recreate().get();
        idleFor(100);
        assertTrue(texts(editor(detail).getDialog().getWindow().getDecorView()).contains("回复:爱笑的小美"));
        submitComment(detail, "转屏后的回复");
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        ((XRecyclerView) detail.findViewById(R.id.rcly_comment_list)).refresh();
        waitFor(() -> find(detail, "转屏后的回复") != null);
        assertEquals("回复:爱笑的小美 转屏前的评论 \n转屏后的回复", text(row(detail, "转屏后的回复"), R.id.tv_content));
    }

    @Test
    public void answersWithoutDataOrJsonEndTheCommentAndUserJokeLoads() throws IOException {
        // A 200 answer without data, and below it an HTML page, must each still end a list's
        // refresh.
        HttpServer noData = answering("{\"statusCode\":200}");
        // The detail is built from extras written here rather than from a home row, because home
        // would also read from this fake server.
        Intent joke = new Intent().putExtra("id", "1").putExtra("content", BOSS);
        XRecyclerView comments = Robolectric.buildActivity(JokeDetailActivity.class, joke).setup().get().findViewById(R.id.rcly_comment_list);
        comments.refresh();
        waitFor(() -> texts(comments).contains("下拉刷新"));
        // Each fake server is stopped after use; AppTest's @Before points the app back at the stub
        // server for the next test.
        noData.stop(0);

        HttpServer notJson = answering("<html>");
        Intent user = new Intent().putExtra("userId", "1").putExtra("nickName", "爱笑的小美");
        XRecyclerView jokes = Robolectric.buildActivity(UserDetailActivity.class, user).setup().get().findViewById(R.id.rcly_user_joke);
        jokes.refresh();
        waitFor(() -> texts(jokes).contains("下拉刷新"));
        notJson.stop(0);
    }

    @Test
    public void commentingLoggedOutOpensLogIn() {
        // Logged out, the comment button starts the login screen and never opens the editor.
        AppContext.setIsLogin(false);
        JokeDetailActivity detail = detail(home(), BOSS).get();
        detail.findViewById(R.id.btn_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertNull(editor(detail));
    }

    @Test
    public void anEmptyCommentIsRefused() {
        logInByName("test");
        JokeDetailActivity detail = detail(home(), BOSS).get();
        detail.findViewById(R.id.btn_comment).performClick();
        idleFor(100);
        submitComment(detail, "   ");
        // Half a second lets the submission run. The refusal shows a toast and leaves the editor
        // up for another try.
        idleFor(500);
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        assertTrue(editor(detail).getDialog().isShowing());
    }

    @Test
    public void collectingTwiceDoesNothingAndTheStateShowsOnReturn() {
        logInByName("bob");
        HomeActivity home = home();
        JokeDetailActivity detail = detail(home, BOSS).get();
        View collect = detail.findViewById(R.id.btn_collect);
        // Gives the screen time to load its collect state before the first tap.
        idleFor(500);
        collect.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toasts makes shownToastCount count only what the second tap shows.
        ShadowToast.reset();
        collect.performClick();
        idleFor(500);
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(collect.isSelected());

        // A detail opened again shows the collected state loaded from the server.
        JokeDetailActivity again = detail(home, BOSS).get();
        waitFor(() -> again.findViewById(R.id.btn_collect).isSelected());
    }

    @Test
    public void thePictureOpensFullScreenAndSaves() {
        // Viewing and saving the picture needs no login.
        JokeDetailActivity detail = detail(home(), CAT).get();
        detail.findViewById(R.id.imgv_picture).performClick();
        ImageBrowsingActivity image = next(detail, ImageBrowsingActivity.class);
        // (1/1) means the first of one picture.
        assertEquals("(1/1)", ((TextView) image.findViewById(R.id.tv_title)).getText().toString());
        image.findViewById(R.id.imgbtn_download).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A non-empty file under the save folder shows that the download was written.
        assertTrue(new File(FileUtils.getFileRoot(image) + "/jokes/save/joke24.gif").length() > 0);
    }

    @Test
    public void aCategoryLabelListsThatCategoryAndItsJokesTakeLikes() {
        logInByName("alice");
        HomeActivity home = home();
        row(home, BOSS).findViewById(R.id.tv_categoryName).performClick();
        CategoryJokeActivity category = next(home, CategoryJokeActivity.class);
        assertEquals("职场", ((TextView) category.findViewById(R.id.tv_title)).getText().toString());
        View joke = row(category, "周一早上，我的身体来上班了");
        String likes = text(joke, R.id.tv_goodNum);
        // The count is checked on the same row view, which must update in place.
        joke.findViewById(R.id.llyt_good).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(Integer.parseInt(likes) + 1), text(joke, R.id.tv_goodNum));
    }

    @Test
    public void theCategoryPickerHandsBackIdAndName() {
        JokeAddActivity add = Robolectric.buildActivity(JokeAddActivity.class).setup().get();
        add.findViewById(R.id.tv_categoryName).performClick();
        // The for-result record is kept so receiveResult below can match it to this request.
        Intent request = shadowOf(add).peekNextStartedActivityForResult().intent;
        CategoryListActivity list = next(add, CategoryListActivity.class);
        row(list, "校园").findViewById(R.id.llyt_rootView).performClick();
        // Choosing a row finishes the picker with a non-empty id in its result.
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        assertFalse(result.getStringExtra("id").isEmpty());
        // The result is handed back by hand, because under Robolectric the finished picker does
        // not deliver it.
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("校园", ((TextView) add.findViewById(R.id.tv_categoryName)).getText().toString());
    }

    @Test
    public void anAuthorsAvatarOpensTheirPageWithTheirJokesThatTakeLikes() {
        logInByName("bob");
        HomeActivity home = home();
        row(home, BOSS).findViewById(R.id.iv_head).performClick();
        UserDetailActivity user = next(home, UserDetailActivity.class);
        // Waits for the author's profile to load, shown as nickname and signature texts.
        waitFor(() -> texts(user.getWindow().getDecorView()).containsAll(List.of("昵称:爱笑的小美", "今天也要笑一笑")));
        View joke = row(user, "我家猫每天睡十六个小时");
        // The author's page lists only that author's jokes, so another account's GIF joke is
        // absent.
        assertFalse(texts(user.getWindow().getDecorView()).contains(CAT));
        joke.findViewById(R.id.llyt_good).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
