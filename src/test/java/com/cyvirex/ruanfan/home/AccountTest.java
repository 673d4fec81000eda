/*
 * Drives the account screens against the test server from Screens: phone and QQ login, sign-up
 * through a texted code, password reset, feedback and reporting. Each test starts activities with
 * the shared start, type and click helpers. It then waits on stored preferences, a toast or the
 * next started intent. Flows that cross screens pass each started Intent into the next start call,
 * so the extras a screen sets are exactly what the next one reads. Login state is read back
 * through SharedPreferencesUtils as isLogin, userId and nickName, and pickPicture answers any
 * screen that asks for an image.
 */
package com.cyvirex.ruanfan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.Screens;
import com.cyvirex.ruanfan.bean.CommentBean;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;

public class AccountTest extends Screens {

    /**
     * Fetched on every call instead of kept in a field, so reads after
     * thirdPartyLoginCreatesTheUserOnce clears it go through the same accessor.
     */
    private static SharedPreferencesUtils prefs() {
        return SharedPreferencesUtils.getInstance();
    }

    /**
     * Starts a fresh login screen, fills both fields and taps login without waiting, so callers
     * either read a validation toast at once or wait on isLogin for the server's answer.
     */
    private static LoginActivity login(String phone, String pwd) {
        LoginActivity screen = start(LoginActivity.class);
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_pwd, pwd);
        click(screen, R.id.iv_login);
        return screen;
    }

    @Test
    public void phoneLoginStoresTheUser() throws Exception {
        LoginActivity screen = login("13800000001", "123456");
        // The server answers asynchronously, so the stored user fields are read only after isLogin
        // turns true.
        waitUntil(() -> prefs().getBoolean("isLogin"));
        assertEquals("1", prefs().getString("userId"));
        assertEquals("演示用户", prefs().getString("nickName"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginChecksFieldsBeforeAsking() throws Exception {
        // Each attempt trips a different local check in turn: empty account, a number starting 12
        // with a bad format, empty password, then the five-character password 12345.
        login("", "123456");
        assertEquals("请输入您的账号", toast());
        login("12800000001", "123456");
        assertEquals("手机号格式不正确", toast());
        login("13800000001", "");
        assertEquals("请输入您的密码", toast());
        login("13800000001", "12345");
        assertEquals("您输入的密码有误", toast());
        // isLogin is still false after settle, so none of the four refused attempts logged in.
        settle();
        assertFalse(prefs().getBoolean("isLogin"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // 654321 passes the local checks (eleven-digit number, six characters), so only the server
        // can refuse it, and the screen stays open.
        LoginActivity screen = login("13800000001", "654321");
        waitForToast("密码错误");
        assertFalse(prefs().getBoolean("isLogin"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void thirdPartyLoginCreatesTheUserOnce() throws Exception {
        LoginActivity screen = start(LoginActivity.class);
        click(screen, R.id.iv_qq);
        waitUntil(() -> prefs().getBoolean("isLogin"));
        String userId = prefs().getString("userId");
        assertEquals("QQ用户", prefs().getString("nickName"));
        // Clearing preferences forces a second full QQ login; it must get back the userId of the
        // user made the first time rather than a new one.
        prefs().clear();
        click(start(LoginActivity.class), R.id.iv_qq);
        waitUntil(() -> prefs().getBoolean("isLogin"));
        assertEquals(userId, prefs().getString("userId"));
    }

    /**
     * Opens the code screen directly with the phone under data and the flow under flag;
     * registerChecks uses 0, while ForgetPwdActivity is checked to send 1.
     */
    private static CodeActivity codeScreen(String phone, int flag) {
        return start(CodeActivity.class, new Intent().putExtra("data", phone).putExtra("flag", flag));
    }

    @Test
    public void registerWithCodeThenLogIn() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_phone, "13900000009");
        click(register, R.id.tv_right);
        // getNextStartedActivity removes the intent from Robolectric's queue; it is then started
        // by hand as the next screen.
        Intent toCode = shadowOf(register).getNextStartedActivity();
        assertEquals(CodeActivity.class.getName(), toCode.getComponent().getClassName());

        CodeActivity code = start(CodeActivity.class, toCode);
        click(code, R.id.tv_code);
        // The test waits for tv_right to enable before reading lastCode, so the server has issued
        // the code by then.
        waitUntil(() -> code.findViewById(R.id.tv_right).isEnabled());
        type(code, R.id.et_code, server.lastCode("13900000009"));
        click(code, R.id.tv_right);
        // peek leaves the intent queued, so the get below can still take it.
        waitUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent toFinal = shadowOf(code).getNextStartedActivity();
        assertEquals(RegisterFinalActivity.class.getName(), toFinal.getComponent().getClassName());

        RegisterFinalActivity last = start(RegisterFinalActivity.class, toFinal);
        pickPicture(last, R.id.sdv_img);
        type(last, R.id.et_name, "新用户");
        type(last, R.id.et_pwd, "abcdef");
        type(last, R.id.et_pwd2, "abcdef");
        click(last, R.id.tv_right);
        waitUntil(last::isFinishing);

        // Logging in with the new password and reading back the nickname shows the final form
        // stored both.
        login("13900000009", "abcdef");
        waitUntil(() -> prefs().getBoolean("isLogin"));
        assertEquals("新用户", prefs().getString("nickName"));
    }

    @Test
    public void registerChecks() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        click(register, R.id.tv_right);
        assertEquals("请输入手机号", toast());
        type(register, R.id.et_phone, "1390000000");
        click(register, R.id.tv_right);
        assertEquals("手机号格式不正确", toast());
        type(register, R.id.et_phone, "13900000009");
        // This click clears the agreement box, so the next tap is refused for not accepting the
        // terms.
        click(register, R.id.rb_read);
        click(register, R.id.tv_right);
        assertEquals("请同意服务条例", toast());

        // 13800000001 already belongs to the demo user, so a registration code for it is refused.
        codeScreen("13800000001", 0).findViewById(R.id.tv_code).performClick();
        waitForToast("手机号码已存在");

        CodeActivity code = codeScreen("13900000009", 0);
        click(code, R.id.tv_code);
        waitUntil(() -> code.findViewById(R.id.tv_right).isEnabled());
        String right = server.lastCode("13900000009");
        // Picks a code that cannot match: 111111 when the server issued 000000, otherwise 000000.
        type(code, R.id.et_code, right.equals("000000") ? "111111" : "000000");
        click(code, R.id.tv_right);
        waitForToast("验证码不正确");
        // A wrong code must not start any next screen.
        assertEquals(null, started(code));

        // Started with only the phone extra to check the final form alone: no avatar first, then
        // passwords abcdef and abcdeg that differ.
        RegisterFinalActivity last = start(RegisterFinalActivity.class, new Intent().putExtra("phone", "13900000009"));
        click(last, R.id.tv_right);
        assertEquals("请选择头像", toast());
        pickPicture(last, R.id.sdv_img);
        type(last, R.id.et_name, "新用户");
        type(last, R.id.et_pwd, "abcdef");
        type(last, R.id.et_pwd2, "abcdeg");
        click(last, R.id.tv_right);
        assertEquals("两次密码输入不一致", toast());
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        type(forget, R.id.et_phone, "13800000001");
        click(forget, R.id.tv_right);
        Intent toCode = shadowOf(forget).getNextStartedActivity();
        // The reset flow sends flag 1; getIntExtra's default 0 would show the extra was missing.
        assertEquals(1, toCode.getIntExtra("flag", 0));
        CodeActivity code = start(CodeActivity.class, toCode);
        click(code, R.id.tv_code);
        waitUntil(() -> code.findViewById(R.id.tv_right).isEnabled());
        type(code, R.id.et_code, server.lastCode("13800000001"));
        click(code, R.id.tv_right);
        waitUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent toFinal = shadowOf(code).getNextStartedActivity();
        assertEquals(ForgetPwdFinalActivity.class.getName(), toFinal.getComponent().getClassName());

        ForgetPwdFinalActivity last = start(ForgetPwdFinalActivity.class, toFinal);
        type(last, R.id.et_pwd, "newpass");
        type(last, R.id.et_pwd2, "newpass");
        click(last, R.id.tv_right);
        waitForToast("密码修改成功，请重新登录！");

        // After the success toast the old password 123456 is gone, so newpass must log in.
        login("13800000001", "newpass");
        waitUntil(() -> prefs().getBoolean("isLogin"));
    }

    @Test
    public void feedbackIsSentWithItsPicture() throws Exception {
        // Feedback needs a logged-in user; the help row is only checked to open
        // HelpFeedbackActivity, which is then started directly.
        loginAsDemo();
        SetupActivity setup = start(SetupActivity.class);
        click(setup, R.id.rl_help);
        assertEquals(HelpFeedbackActivity.class.getName(), started(setup));
        HelpFeedbackActivity feedback = start(HelpFeedbackActivity.class);
        type(feedback, R.id.et_content, "希望增加更多风格");
        click(feedback, R.id.tv_right);
        // Text alone is refused; a picture is required before sending.
        assertEquals("请添加一张图片", toast());
        pickPicture(feedback, R.id.sdv_img);
        click(feedback, R.id.tv_right);
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈！", toast());
    }

    @Test
    public void reportSendsTheChosenType() throws Exception {
        loginAsDemo();
        // The comment passed as the data extra is what gets reported, and its userName shows up in
        // the success toast.
        CommentBean comment = new CommentBean();
        comment.id = "1401";
        comment.userName = "李女士";
        comment.content = "设计很棒";
        ReportActivity report = start(ReportActivity.class, new Intent().putExtra("data", comment));
        GridView grid = (GridView) report.findViewById(R.id.gridview);
        // populateItems creates the grid's child views so getChildAt(2), the third report type,
        // can be clicked.
        shadowOf(grid).populateItems();
        grid.getChildAt(2).performClick();
        click(report, R.id.tv_report);
        waitUntil(report::isFinishing);
        assertEquals("您已成功举报李女士！", toast());
    }

    /** Answers the screen's picture request with a small picture, as the gallery would. */
    static void pickPicture(Activity screen, int id) throws Exception {
        // The click makes the screen start its pick intent, taken from the queue here and answered
        // with RESULT_OK below.
        click(screen, id);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertNotNull(pick);
        // An 8 by 8 bitmap compressed to PNG gives the screen real image bytes to decode.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // nanoTime makes each URI distinct, so two picks in one test register separate streams.
        Uri uri = Uri.parse("content://media/picked/" + System.nanoTime());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The shadow resolver serves these bytes when the screen opens the URI.
        shadowOf(resolver).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
