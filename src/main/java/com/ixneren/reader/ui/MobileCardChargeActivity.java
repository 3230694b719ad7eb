/*
 * Lets the user top up their account with a prepaid phone card in two steps on one screen: pick a
 * card type and a face value in the select panel, then enter the card number and password in the
 * input panel. CardTypeAsyncTask, started from initView, loads the supported cards into
 * supportCardList and the spinner. Each spinner change runs setCardFeeInfo, which enables only the
 * values that card supports. Tapping a value runs setChecked, which records money and type.
 * btnAlipay then opens the input panel and, when tapped again, starts CardChargeAsyncTask to
 * submit the order.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.entity.MobileCardInfo;
import com.ixneren.readerapi.network.ConnectUtil;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.JSONHandle;
import com.calnera.book.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * 移动充值卡充值界面
 *
 */
public class MobileCardChargeActivity extends Activity implements
        View.OnClickListener {

    /**
     * selectRoot holds the amount choice and inputRoot holds the card number and password form.
     * Only one is shown at a time, and onClick uses that to decide what btnBack and btnAlipay do.
     */
    private View selectRoot, inputRoot;
    private View btnBack;
    private Button btnAlipay;
    private TextView txtUserName;
    private Button mButton10, mButton20, mButton30, mButton50, mButton100,
            mButton200, mButton300, mButton500; // 画面底部按钮
    private Spinner spinner;
    /**
     * Null until CardTypeAsyncTask succeeds. Its order matches the spinner labels, so a spinner
     * position indexes straight into it.
     */
    private ArrayList<MobileCardInfo> supportCardList;
    private String money; // 选定的面值,非充值卡用函类型,而是金额.
    /**
     * Set by getCurType from the selected card's fee map, and null when no fee key starts with the
     * button text.
     */
    private String type; // 选中的充值卡种类
    private TextView cardId, cardPwd;
    private EditText inputCardId, inputCardPwd;
    /**
     * Parallel to buttons: priceList[i] is the face value of buttons[i], so both arrays must keep
     * the same length and order. The values must also stay ascending for the prefix match in
     * setCardFeeInfo.
     */
    private int[] priceList = new int[] { 10, 20, 30, 50, 100, 200, 300, 500 };
    private Button[] buttons = null;

    /**
     * Spinner labels, appended by CardTypeAsyncTask in card order.
     */
    private List<String> list = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_mobilecard_layout);
        initView();
        setListeners();
    }

    private void initView() {
        selectRoot = findViewById(R.id.select_root);
        inputRoot = findViewById(R.id.input_root);
        btnBack = findViewById(R.id.btn_back);
        btnAlipay = (Button) findViewById(R.id.btn_alipay);
        txtUserName = (TextView) findViewById(R.id.txt_username);
        mButton10 = (Button) findViewById(R.id.mButton10);
        mButton20 = (Button) findViewById(R.id.mButton20);
        mButton30 = (Button) findViewById(R.id.mButton30);
        mButton50 = (Button) findViewById(R.id.mButton50);
        mButton100 = (Button) findViewById(R.id.mButton100);
        mButton200 = (Button) findViewById(R.id.mButton200);
        mButton300 = (Button) findViewById(R.id.mButton300);
        mButton500 = (Button) findViewById(R.id.mButton500);

        // Same order as priceList, because setCardFeeInfo and setChecked pair the two arrays by
        // index.
        buttons = new Button[] { mButton10, mButton20, mButton30, mButton50,
                mButton100, mButton200, mButton300, mButton500 };
        String name = AccountUtils.getUserName();
        // With no user name the greeting is left blank.
        txtUserName.setText(name == null ? "" : "亲爱的" + name + ",请选择充值金额");
        spinner = (Spinner) findViewById(R.id.spinner1);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                // Each card type supports different face values, so the buttons are reset whenever
                // the card changes.
                setCardFeeInfo(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        cardId = (TextView) findViewById(R.id.input_card_id);
        cardPwd = (TextView) findViewById(R.id.input_card_pwd);
        inputCardId = (EditText) findViewById(R.id.txt_input_card_id);
        inputCardPwd = (EditText) findViewById(R.id.txt_input_card_pwd);

        // Runs asynchronously, so until it finishes the spinner is empty and supportCardList is
        // null.
        new CardTypeAsyncTask(this).execute("");
    }

    /**
     * Disables and greys out every value button and clears money, so any earlier choice is
     * dropped. It then re-enables one button per key of the selected card's fee map. The inner
     * loop runs from the largest price down and stops at the first price whose digits start the
     * key. For a key beginning "100", the 500, 300 and 200 tests fail, 100 matches, and the
     * shorter 10 is never tried.
     */
    private void setCardFeeInfo(int pos) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setEnabled(false);
            buttons[i].setBackgroundResource(R.drawable.bookinfo_unable);
            buttons[i].setTextColor(Color.WHITE);
            money = null;
        }

        // pos comes from the spinner, whose labels were built from supportCardList in the same
        // order.
        MobileCardInfo mcinfo = supportCardList.get(pos);
        Hashtable<String, String> map = mcinfo.getFeeType();
        Set<String> set = map.keySet();
        for (String fee : set) {
            for (int i = (priceList.length - 1); i >= 0; i--) {
                if (fee.startsWith("" + priceList[i])) {
                    buttons[i].setEnabled(true);
                    buttons[i]
                            .setBackgroundResource(R.drawable.bookinfo_unselected);
                    buttons[i].setTextColor(Color.rgb(138, 56, 1));
                    break;
                }
            }
        }
    }

    private void setListeners() {
        btnBack.setOnClickListener(this);
        btnAlipay.setOnClickListener(this);
        mButton10.setOnClickListener(this);
        mButton20.setOnClickListener(this);
        mButton30.setOnClickListener(this);
        mButton50.setOnClickListener(this);
        mButton100.setOnClickListener(this);
        mButton200.setOnClickListener(this);
        mButton300.setOnClickListener(this);
        mButton500.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // In the input panel, back returns to amount selection and restores the button caption. In
        // the select panel, it closes the screen.
        if (btnBack == v) {
            if (inputRoot.getVisibility() == View.VISIBLE) {
                inputRoot.setVisibility(View.GONE);
                selectRoot.setVisibility(View.VISIBLE);
                btnAlipay.setText("确认");
            } else {
                finish();
            }
        }
        // btnAlipay works in two stages. In the select panel it checks that a value is chosen and
        // switches to the input panel; in the input panel it submits the card.
        if (btnAlipay == v) {
            if (selectRoot.getVisibility() == View.VISIBLE) {// 选择金额时
                // Null means no value has been chosen since the last card change. "0" means
                // setChecked found no enabled button matching the tap.
                if (money != null && !money.equals("0")) {
                    selectRoot.setVisibility(View.GONE);
                    inputRoot.setVisibility(View.VISIBLE);
                    btnAlipay.setText("点击充值");
                    // Each label above the two inputs is the card name followed by that card's id
                    // or password hint, all taken from the spinner's current card.
                    String cardName = supportCardList.get(spinner
                            .getSelectedItemPosition()).getCardName();
                    cardId.setText(cardName
                            + supportCardList.get(
                                    spinner.getSelectedItemPosition())
                                    .getCardIdInfo());
                    cardPwd.setText(cardName
                            + supportCardList.get(
                                    spinner.getSelectedItemPosition())
                                    .getCardPwdInfo());
                } else {
                    Toast.makeText(this, "您必须先选择充值卡面值", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {// 确认提交信息时
                String id = inputCardId.getText().toString().trim();
                String pwd = inputCardPwd.getText().toString().trim();
                // Because of the trim above, whitespace-only input counts as empty.
                if (id == null || id.length() == 0 || pwd == null
                        || pwd.length() == 0) {
                    Toast.makeText(this, "充值卡号和密码不能为空!", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The task reads the card number and password straight from the inputs and
                    // type from the field, so nothing is passed to execute.
                    new CardChargeAsyncTask(this).execute("");
                }
            }
        }

        if (mButton10 == v) {
            setChecked(mButton10);
        }
        if (mButton20 == v) {
            setChecked(mButton20);
        }
        if (mButton30 == v) {
            setChecked(mButton30);
        }
        if (mButton50 == v) {
            setChecked(mButton50);
        }
        if (mButton100 == v) {
            setChecked(mButton100);
        }
        if (mButton200 == v) {
            setChecked(mButton200);
        }
        if (mButton300 == v) {
            setChecked(mButton300);
        }
        if (mButton500 == v) {
            setChecked(mButton500);
        }
    }

    /**
     * Stores the face value as a decimal string, so 50 becomes "50", together with the card's fee
     * type for that value.
     */
    public void tip(int price, String type) {
        money = price + "";
        this.type = type;
    }

    /**
     * Resets money to "0" first, then restyles only the enabled buttons. The tapped one is
     * highlighted and reported through tip, and the rest get the unselected look. Disabled buttons
     * keep the greyed style set by setCardFeeInfo. If the tapped button is not enabled, money
     * stays "0", which onClick treats as no choice.
     */
    public void setChecked(Button btn) {
        money = "0";
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isEnabled()) {
                if (btn == buttons[i]) {
                    buttons[i].setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bookinfo_selected));
                    buttons[i].setTextColor(Color.WHITE);
                    tip(priceList[i], getCurType("" + buttons[i].getText()));
                } else {
                    buttons[i]
                            .setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.bookinfo_unselected));
                    buttons[i].setTextColor(Color.rgb(138, 56, 1));
                }
            }
        }
    }

    /**
     * Returns the mapped value of the first key in the current card's fee map that starts with
     * feeInfo (the tapped button's text), or null when none matches. Hashtable iteration order is
     * not defined, so if several keys share the prefix, any one of them may win.
     */
    private String getCurType(String feeInfo) {
        MobileCardInfo mc = supportCardList.get(spinner
                .getSelectedItemPosition());
        Hashtable<String, String> map = mc.getFeeType();
        String type = null;
        Set<String> set = map.keySet();
        for (String fee : set) {
            if (fee.startsWith(feeInfo)) {
                type = map.get(fee);
                break;
            }
        }
        return type;
    }

    /**
     * @category 获取支持的充值卡类型的异步任务
     */
    public class CardTypeAsyncTask extends
            AsyncTask<String, String, ArrayList<MobileCardInfo>> {
        /**
         * The activity, used for the progress dialog, the network helper and the adapter.
         */
        private Context mContext;
        ProgressDialog pd;

        /**
         * Shown as the toast text when no list comes back. It takes the server's error message, or
         * a fixed retry text on a parse failure, and is not set on an I/O error.
         */
        private String errorMsg;

        public CardTypeAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(mContext);
            pd.setMessage("正在获取支持的充值卡类型...");
            // Non-cancelable, so the buttons cannot be reached before the card list exists.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected ArrayList<MobileCardInfo> doInBackground(String... params) {
            // Stays null on any caught exception, which onPostExecute turns into a toast.
            ArrayList<MobileCardInfo> result = null;
            try {
                String url = "http://wap.bookstore.example/yeepay!yeepayCardList.xhtml";
                String JStr = new ConnectUtil(mContext).get(url);
                Log.v("Get Support Card Type", JStr);
                result = JSONHandle.parseMobileCardInfo(JStr);
            } catch (ErrorMsgException e) {
                errorMsg = e.getMessage();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                errorMsg = "获取充值卡信息失败,请稍后重试.";
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<MobileCardInfo> result) {
            pd.dismiss();
            if (result != null) {
                for (int i = 0; i < result.size(); i++) {
                    // Labels are numbered from 1, so the third card shows as "3>" followed by its
                    // name.
                    list.add((i + 1) + ">" + result.get(i).getCardName());
                }

                adapter = new ArrayAdapter<String>(mContext,
                        android.R.layout.simple_spinner_item, list);

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                // Assigned only on success. On failure it stays null and the screen offers no card
                // types.
                supportCardList = result;
            } else {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * @category 提交充值卡充值订单的异步任务
     */
    public class CardChargeAsyncTask extends AsyncTask<String, String, String> {
        private Context mContext;
        private ProgressDialog pd;

        public CardChargeAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            // Non-cancelable, so the screen stays blocked until the charge request returns.
            pd = new ProgressDialog(MobileCardChargeActivity.this);
            pd.setMessage("正在充值...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                PackageManager pm = getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(
                        mContext.getPackageName(),
                        PackageManager.GET_META_DATA);
                // The card number and password are user input and are URL-encoded as UTF-8. The
                // type and uid are appended as they stand.
                String url = "http://wap.bookstore.example/yeepay!saveYeepayOrder.xhtml?channel="
                        + appInfo.metaData.getString("UMENG_CHANNEL")
                        + "&cardNo="
                        + URLEncoder.encode(inputCardId.getText().toString().trim(), "UTF-8")
                        + "&cardPwd="
                        + URLEncoder.encode(inputCardPwd.getText().toString().trim(), "UTF-8")
                        + "&type="
                        + type
                        + "&cuid="
                        + AccountUtils.getUid();

                result = new ConnectUtil(mContext).get(url);
                Log.v("Do Card Charge", result);
            } catch (ErrorMsgException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            pd.cancel();
            // Any non-null response is treated as accepted, and the dialog only says the order was
            // submitted and the credit will arrive later.
            if (result != null) {
                Dialog dd = new AlertDialog.Builder(
                        MobileCardChargeActivity.this).setTitle("充值提示")
                        .setMessage("您的充值信息已经提交，如果您提供的充值卡信息正确充值金额将会稍后到账，在这之前请妥善保存充值卡！")
                        .setIcon(android.R.drawable.stat_sys_warning)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // Marks the account as needing a refresh once the user
                                // acknowledges the submission.
                                AccountUtils.setNeedRefresh(true);
                                dialog.dismiss();
                            }
                        }).create();
                // Not cancelable, so only the confirm button closes it, and that is also what sets
                // the refresh flag.
                dd.setCancelable(false);
                dd.show();

            } else {
                Toast.makeText(MobileCardChargeActivity.this, "充值失败,请稍后重试!",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
