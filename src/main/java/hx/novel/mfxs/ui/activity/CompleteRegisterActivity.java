/*
 * Sets the password for a phone number at the end of sign-up or password reset. start() packs the
 * phone and the type into the intent, initData() reads them back and picks the title by type, and
 * submit() posts the password to the server. Every request field except the phone is AES-encrypted
 * here. The reply is decrypted, parsed as JSON and handed to showResult(), which switches to the
 * UI thread and closes the screen only on code 200. Back presses go through a confirm dialog whose
 * buttons call onDialogClick or onCancelClick.
 */
package hx.novel.mfxs.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.R;
import hx.novel.mfxs.ui.base.BaseActivity;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.HttpClient;
import hx.novel.mfxs.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Last step of registering ("1") and of resetting the password ("2"): after the SMS check the
 * phone, handed on encrypted by the screen before, gets its password.
 */
public class CompleteRegisterActivity extends BaseActivity {
    private static final String EXTRA_PHONE = "extra_phone";
    private static final String EXTRA_TYPE = "extra_type";

    private EditText passwordEt;
    private String encryptedPhone;
    private String type;

    /**
     * The phone is stored unchanged and later sent as-is in the pn field. A type of "1" gets the
     * sign-up wording; any other value, null included, gets the reset wording.
     */
    public static void start(Activity activity, String phone, String type) {
        Intent intent = new Intent(activity, CompleteRegisterActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_register;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        encryptedPhone = getIntent().getStringExtra(EXTRA_PHONE);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        passwordEt = (EditText) findViewById(R.id.complete_register_pwd);
        ((TextView) findViewById(R.id.complete_register_title)).setText("1".equals(type) ? "设置密码" : "重置密码");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.complete_register_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.complete_register_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Leaving asks first: confirming closes the screen, cancelling stays.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("1".equals(type) ? "确定放弃注册？" : "确定放弃重置密码？")
                .setPositiveButton("确定", CompleteRegisterDialogForwarder.create(this))
                .setNegativeButton("取消", CompleteRegisterCancelForwarder.getInstance())
                .show();
    }

    /**
     * Reached from the confirm button: dismisses the dialog, then closes the screen.
     */
    void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Static, so it needs no activity instance; it only dismisses the dialog, and the screen stays
     * open.
     */
    static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void submit() {
        String password = passwordEt.getText().toString();
        // An empty field stops here with a toast and sends nothing; text made only of spaces
        // passes, since only isEmpty is checked.
        if (password.isEmpty()) {
            ToastUtils.show("请输入密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The phone goes out exactly as it came in the intent and is not encrypted again here.
        params.put("pn", encryptedPhone);
        try {
            params.put("pwd", AesUtils.encrypt(password));
            params.put("type", AesUtils.encrypt(type));
            // sign is the current time in whole seconds before encryption, e.g. 1000500 ms becomes
            // "1000".
            params.put("sign", AesUtils.encrypt(System.currentTimeMillis() / 1000 + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both callback branches report through showResult, which switches to the UI thread before
        // touching views.
        HttpClient.getInstance().post("http://reader.backend.example/novel/setpassword", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showResult(false, "设置失败，请检查网络设置");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is decrypted before JSON parsing; a decrypt or parse error is only
                    // logged, so no toast appears and the screen stays.
                    JSONObject result = new JSONObject(AesUtils.decrypt(response.body().string()));
                    int code = result.optInt("code");
                    String message = result.optString("message");
                    // Success shows the server message alone, and failure puts the code in front,
                    // e.g. code 400 with message "x" shows "400:x". A missing code reads as 0
                    // through optInt and counts as failure.
                    showResult(code == 200, code == 200 ? message : code + ":" + message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On the UI thread: the message as a toast; a password that is set closes the screen.
     */
    private void showResult(final boolean done, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(message);
                if (done) {
                    finish();
                }
            }
        });
    }
}
