/*
 * Drives the account screens and presenters end to end under Robolectric against the test servers.
 * It covers SMS-code login from the first-run guide and from the login screen, registering,
 * binding a phone, resetting a password, failed requests, and the confirm dialog on leaving the
 * password screen. Every test starts from AppReset.newProcess and a bare host activity; the
 * screens' start calls are caught by the application's shadow and rebuilt by next. Codes are never
 * made up: enterCode and login wait until the server has answered the send request, then read the
 * code it recorded for that phone through Servers.smsCode.
 */
package hx.novel.mfxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import hx.novel.mfxs.book.contract.AccountContract;
import hx.novel.mfxs.book.contract.SmsCodeContract;
import hx.novel.mfxs.book.contract.LoginScreenContract;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.TaskJumpBean;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.presenter.LoginScreenPresenter;
import hx.novel.mfxs.presenter.PhoneBindPresenter;
import hx.novel.mfxs.presenter.SmsPresenter;
import hx.novel.mfxs.ui.activity.CompleteRegisterActivity;
import hx.novel.mfxs.ui.activity.ForgotPwdActivity;
import hx.novel.mfxs.ui.activity.GuidePageActivity;
import hx.novel.mfxs.ui.activity.LoginActivity;
import hx.novel.mfxs.ui.activity.NewTaskCenterActivity;
import hx.novel.mfxs.ui.activity.MainActivity;
import hx.novel.mfxs.ui.activity.PersonalCenterActivity;
import hx.novel.mfxs.ui.activity.RegisterActivity;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login by SMS code on the guide and through the login presenter, registering, binding a phone and
 * resetting the password, against the stand-in servers; the codes are read from their log.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Plain activity used only as the context for the screens' static start methods.
     */
    private Activity host;

    @Before
    public void newProcess() throws Exception {
        AppReset.newProcess();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String newPhone() {
        // Eleven digits starting with 13: the random part is 100000000 plus a value in [0,
        // 900000000), so nextInt giving 5 yields "13100000005". A fresh number per call has not
        // been seen by the server, which the reset test needs for its unregistered case.
        return "13" + (100000000 + new Random().nextInt(900000000));
    }

    /** Types the phone, taps get-code, waits for the countdown and types the logged code. */
    private static void enterCode(Activity screen, int phoneId, int getCodeId, int countdownId, int codeId,
                                  String phone) throws Exception {
        ((EditText) screen.findViewById(phoneId)).setText(phone);
        // Tapping get-code sends the request. The countdown label ends with 秒 only once the answer
        // has started the countdown, so waiting on it makes sure the code exists before it is
        // read.
        screen.findViewById(getCodeId).performClick();
        TextView countdown = screen.findViewById(countdownId);
        Servers.waitFor(() -> countdown.getText().toString().endsWith("秒"));
        ((EditText) screen.findViewById(codeId)).setText(Servers.smsCode(phone));
    }

    private <T extends Activity> T next(Class<T> type) {
        // The host's application records every startActivity, so the next one it holds is the
        // screen the code under test opened.
        Intent intent = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the recorded intent so it gets the extras it was started with,
        // such as the mode that sets its title.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in as the login screen's presenter does: code to the phone, then phone and code. */
    private void login(String phone) throws Exception {
        // Recorder returns a View2 that records callbacks; await blocks until the named callback
        // arrives.
        Recorder screen = new Recorder();
        LoginScreenPresenter presenter = new LoginScreenPresenter();
        presenter.attach(screen.view(LoginScreenContract.View2.class));
        Map<String, String> params = new HashMap<>();
        // Each value is encrypted before it is sent; sign is the current time in whole seconds, so
        // 5999 ms gives "5".
        params.put("pn", AesUtils.encrypt(phone));
        params.put("sign", AesUtils.encrypt(System.currentTimeMillis() / 1000 + ""));
        params.put("type", AesUtils.encrypt("4"));
        presenter.sendSmsCode(params);
        // Waiting for onSmsCodeSent before reading the code keeps smsCode from running before the
        // server has made a code.
        screen.await("onSmsCodeSent");
        String code = Servers.smsCode(phone);
        presenter.loginByPhone(phone, code);
        screen.await("onSuccess");
    }

    @Test
    public void firstRunGuidePicksTheSexThenLogsInWithTheServersCodeAndOpensMain() throws Exception {
        List<Integer> jumps = new ArrayList<>();
        // Collects the id of every TaskJumpBean posted during the test; after the login exactly
        // one, with id 2, is expected.
        RxBus.getInstance().toObservable(TaskJumpBean.class).subscribe(bean -> jumps.add(bean.getId()));
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_page_vp);
        // Jumps straight to the sex page without the swipe animation; idling lets the pager settle
        // before the tap.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.guidepage_sex_female).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a sex moves the guide on to the login page, at index 3.
        assertEquals(3, pager.getCurrentItem());
        guide.findViewById(R.id.ll_login_common).performClick();
        // Submitting with no phone entered is refused on the screen itself, before any request.
        assertEquals("请输入正确的手机号码", ((TextView) guide.findViewById(R.id.login_error_text)).getText().toString());

        String phone = newPhone();
        enterCode(guide, R.id.et_login_username, R.id.ll_login_getcode, R.id.tv_login_getcode, R.id.et_login_pwd, phone);
        guide.findViewById(R.id.ll_login_common).performClick();
        // The guide finishes only once the login answer is handled, so the preferences below are
        // read after they are written.
        Servers.waitFor(guide::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        AppPreferences prefs = AppPreferences.getInstance();
        assertTrue(prefs.getBoolean("is_login", false));
        assertFalse(prefs.getBoolean("isLaunchFrist", true));
        // The female choice is stored as 1; the default of 2 for an unset key makes a missing
        // write fail the check.
        assertEquals(1, prefs.getInt("UserSex", 2));
        assertEquals(1, prefs.getInt("LoginType", 0));
        assertEquals(phone, prefs.getString("UserTel"));
        assertTrue(prefs.getInt("ID", 0) > 0);
        // A phone number never seen before logs in as a new user.
        assertEquals(1, prefs.getInt("IsNewUser", 0));
        assertEquals(Collections.singletonList(2), jumps);
    }

    @Test
    public void loginScreenRefusesAnEmptyPhoneAndAWrongCodeThenMarksTheLocalShelfForUpload() throws Exception {
        CollBookBean book = new CollBookBean();
        // A shelf book saved while logged out, so the test can check that the shelf still lists it
        // after login.
        book.set_id("1001");
        BookDao.getInstance().saveCollBook(book);
        // Started this way, the login screen opens NewTaskCenterActivity after login rather than
        // MainActivity.
        LoginActivity.start(host, 1);
        LoginActivity screen = next(LoginActivity.class);
        TextView error = screen.findViewById(R.id.login_error_text);
        screen.findViewById(R.id.ll_login_common).performClick();
        assertEquals("请输入正确的手机号码", error.getText().toString());

        String phone = newPhone();
        enterCode(screen, R.id.et_login_username, R.id.ll_login_getcode, R.id.tv_login_getcode, R.id.et_login_pwd, phone);
        EditText code = screen.findViewById(R.id.et_login_pwd);
        String right = code.getText().toString();
        // Picks whichever of 0000 and 1111 differs from the real code, so the submitted code is
        // always wrong: a real 0000 gives 1111, and any other code gives 0000.
        code.setText(right.equals("0000") ? "1111" : "0000");
        screen.findViewById(R.id.ll_login_common).performClick();
        Servers.waitFor(() -> error.getText().toString().equals("用户名或密码错误"));
        // A rejected code must leave the user logged out.
        assertFalse(AppPreferences.getInstance().getBoolean("is_login", false));

        code.setText(right);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.ll_login_common).performClick();
        Servers.waitFor(screen::isFinishing);
        assertEquals(NewTaskCenterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AppPreferences prefs = AppPreferences.getInstance();
        assertTrue(prefs.getBoolean("is_login", false));
        assertEquals(phone, prefs.getString("UserTel"));
        // The shelf read after login lists the book saved before it as its first entry, with
        // bookId 1001.
        assertEquals("1001", BookDao.getInstance().getBookShelves().getAsJsonArray().get(0)
                .getAsJsonObject().get("bookId").getAsString());
    }

    @Test
    public void registerChecksTheCodeThenSetsThePasswordOnTheNextScreen() throws Exception {
        RegisterActivity.start(host, "1");
        RegisterActivity register = next(RegisterActivity.class);
        // Started with "1", RegisterActivity shows the register title; started from the personal
        // center, it shows the bind title instead.
        assertEquals("注册", ((TextView) register.findViewById(R.id.register_title_tv)).getText().toString());
        String phone = newPhone();
        enterCode(register, R.id.register_phone_number, R.id.register_get_code, R.id.register_getcode_btn_text,
                R.id.register_et_code, phone);
        register.findViewById(R.id.register_ll_next).performClick();
        Servers.waitFor(register::isFinishing);

        CompleteRegisterActivity complete = next(CompleteRegisterActivity.class);
        assertEquals("设置密码", ((TextView) complete.findViewById(R.id.complete_register_title)).getText().toString());
        EditText password = complete.findViewById(R.id.complete_register_pwd);
        password.setText("123");
        complete.findViewById(R.id.complete_register_submit).performClick();
        // A three-character password is refused by the server with code 413, shown as a toast, and
        // the screen stays open.
        Servers.waitFor(() -> "413:密码至少6位".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(complete.isFinishing());
        password.setText("secret1");
        complete.findViewById(R.id.complete_register_submit).performClick();
        Servers.waitFor(complete::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindingAPhoneChecksItsCodeAndStoresIt() throws Exception {
        login(newPhone());
        // With the stored phone cleared, the personal center offers binding a new one.
        AppPreferences.getInstance().putString("UserTel", ""); // no phone on record, as after a WeChat login
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        center.findViewById(R.id.personal_center_bind_phone).performClick();
        RegisterActivity bind = next(RegisterActivity.class);
        assertEquals("绑定手机", ((TextView) bind.findViewById(R.id.register_title_tv)).getText().toString());
        String phone = newPhone();
        enterCode(bind, R.id.register_phone_number, R.id.register_get_code, R.id.register_getcode_btn_text,
                R.id.register_et_code, phone);
        bind.findViewById(R.id.register_ll_next).performClick();
        Servers.waitFor(bind::isFinishing);
        // The bound phone replaces the cleared one in the preferences.
        assertEquals(phone, AppPreferences.getInstance().getString("UserTel"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetNeedsARegisteredPhoneThenSetsTheNewPassword() throws Exception {
        ForgotPwdActivity.start(host);
        ForgotPwdActivity forgot = next(ForgotPwdActivity.class);
        // A brand-new number has no account, so the reset flow stops at the code check with error
        // 411.
        enterCode(forgot, R.id.register_phone_number, R.id.register_get_code, R.id.register_getcode_btn_text,
                R.id.register_et_code, newPhone());
        forgot.findViewById(R.id.register_ll_next).performClick();
        Servers.waitFor(() -> "411:该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());

        String phone = newPhone();
        // Logging in with this phone registers it, so the second attempt gets past the check.
        login(phone);
        ForgotPwdActivity.start(host);
        forgot = next(ForgotPwdActivity.class);
        enterCode(forgot, R.id.register_phone_number, R.id.register_get_code, R.id.register_getcode_btn_text,
                R.id.register_et_code, phone);
        forgot.findViewById(R.id.register_ll_next).performClick();
        Servers.waitFor(forgot::isFinishing);
        CompleteRegisterActivity complete = next(CompleteRegisterActivity.class);
        // This is the same password screen as registration, started here in reset mode.
        assertEquals("重置密码", ((TextView) complete.findViewById(R.id.complete_register_title)).getText().toString());
        ((EditText) complete.findViewById(R.id.complete_register_pwd)).setText("secret2");
        complete.findViewById(R.id.complete_register_submit).performClick();
        Servers.waitFor(complete::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    /** The message a new screen of the contract shows once the presenter has made the request. */
    private static <P extends MvpContract.Presenter<V>, V> Object shown(P presenter, Class<V> view, Consumer<P> request)
            throws InterruptedException {
        // Each call gets a new Recorder, so the message returned comes only from this request.
        Recorder screen = new Recorder();
        presenter.attach(screen.view(view));
        request.accept(presenter);
        // The first argument of the first showMessage call, which is the text the screen would
        // show.
        return screen.await("showMessage")[0];
    }

    @Test
    public void aFailedCodeOrLoginRequestSaysSoAndKeepsTheStoredUser() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("pn", AesUtils.encrypt(newPhone()));
        params.put("code", AesUtils.encrypt("0000"));
        // A stored user id, which none of the failed requests below may clear.
        AppPreferences.getInstance().putInt("userid", 7);
        // A wrong code fails the check with 408, and in this state the bind request is refused
        // with 401.
        assertEquals("408:验证码错误", shown(new PhoneBindPresenter(), AccountContract.View2.class, p -> p.checkSmsCode(params)));
        assertEquals("401:请先登录", shown(new PhoneBindPresenter(), AccountContract.View2.class, p -> p.bindPhone(params)));
        assertEquals(7, AppPreferences.getInstance().getInt("userid", 0));

        String offline = "678:获取失败，请检查网络是否畅通";
        // The presenter must report a reply it cannot use with the same offline message as a
        // request that fails outright.
        Servers.reply("sendsms", plain -> null); // a page that is no reply, as a hotspot's login page
        assertEquals(offline, shown(new PhoneBindPresenter(), AccountContract.View2.class, p -> p.sendSmsCode(params)));
        // From here every request fails, and each presenter call must end in the offline message.
        Servers.offline();
        assertEquals(offline, shown(new PhoneBindPresenter(), AccountContract.View2.class, p -> p.checkSmsCode(params)));
        assertEquals(offline, shown(new PhoneBindPresenter(), AccountContract.View2.class, p -> p.bindPhone(params)));
        assertEquals(offline, shown(new SmsPresenter(), SmsCodeContract.View2.class, p -> p.sendSmsCode(params)));
        assertEquals(offline, shown(new SmsPresenter(), SmsCodeContract.View2.class, p -> p.checkSmsCode(params)));
        String failed = "登录请求失败，请检查网络设置";
        // The two third-party logins report a different failure text from the code requests.
        assertEquals(failed, shown(new LoginScreenPresenter(), LoginScreenContract.View2.class, p -> p.loginByWeChat("oid", "微信", "")));
        assertEquals(failed, shown(new LoginScreenPresenter(), LoginScreenContract.View2.class, p -> p.loginByQQ("oid", "QQ", "")));
    }

    @Test
    public void leavingThePasswordScreenAsksFirst() {
        CompleteRegisterActivity.start(host, "x", "1");
        CompleteRegisterActivity complete = next(CompleteRegisterActivity.class);
        // The back button asks first; the negative button closes the dialog and keeps the screen
        // open.
        complete.findViewById(R.id.complete_register_back).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(complete.isFinishing());
        // System back goes through the same dialog, and only the positive button finishes the
        // screen.
        complete.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(complete.isFinishing());
    }
}
