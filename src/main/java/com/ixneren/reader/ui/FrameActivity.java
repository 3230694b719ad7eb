/*
 * Hosts the app's four-tab main screen (shelf, boutique, ranking, search), and each tab embeds its
 * own activity through a TabHost intent. onCreate registers the download and refresh broadcast
 * receivers, reads two flags from preferences, builds the tabs in initView and subscribes mHandler
 * to MessageCenter. Messages on that handler can show an update dialog, jump to the first tab or
 * open a web page. onTabChanged keeps each indicator's checked state in step with the current tab,
 * and the options-menu item ids mean different actions depending on that tab.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.reader.ui.util.UpdateUtil;
import com.ixneren.reader.ui.view.MoreBroadCast;
import com.ixneren.reader.ui.view.TabHomeBoutiqueView;
import com.ixneren.reader.ui.view.TabIndictatorView;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.VersionInfo;
import com.calnera.book.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class FrameActivity extends TabActivity implements TabHost.OnTabChangeListener, IExitApp, Serializable {
    private TabHost tabHost;
    private TabWidget tabWidget;
    private int defaultIcon = R.drawable.tab_new;
    /**
     * Content view made visible by the previous onTabChanged call; it is hidden again on the next
     * call.
     */
    private View lastView;
    private SystemSettingSharedPreferencesUtils m_sssp, sssp;
    private TabHomeActivity.DownloadCompleteRecivers downloadeReciver;
    private TabHomeActivity.DownloadnotifyReciver downloadnotifyReciver;
    private MoreBroadCast morecast;
    private GlobalApp mAPP = null;
    private Dialog mOptionMenuDialog;
    private int versionCode = 1;
    private String versionStr = "";
    private boolean bHasUpdate = false;
    //是否点击了精品社区提醒
    private boolean writeHasClickedFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklibrary_act);

        // Both helpers are built on this activity; onTabChanged writes the clicked flag through
        // sssp and reads it back through m_sssp.
        sssp = new SystemSettingSharedPreferencesUtils(this);
        m_sssp = new SystemSettingSharedPreferencesUtils(FrameActivity.this);
        mAPP = (GlobalApp) getApplication();
        morecast = new MoreBroadCast(this);
        downloadeReciver = new TabHomeActivity.DownloadCompleteRecivers(this);
        downloadnotifyReciver = new TabHomeActivity.DownloadnotifyReciver(this);
        // The two download receivers are TabHomeActivity's nested classes, each given this
        // activity. morecast listens for two custom actions, so the same receiver instance is
        // registered twice.
        registerReceiver(downloadeReciver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        registerReceiver(downloadnotifyReciver, new IntentFilter("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED"));
        registerReceiver(morecast, new IntentFilter("com.refresh.more"));
        registerReceiver(morecast, new IntentFilter("com.booshelf.backroot"));

        bHasUpdate = m_sssp.readBool("isHasNew");
        // Starts out true on later launches once tab 2 has been opened, because onTabChanged
        // stores it.
        writeHasClickedFlag = m_sssp.readBool("key_writeHasClickedFlag");
        initView();
        // Registers mHandler so other code can reach this screen through MessageCenter; onDestroy
        // removes it again.
        MessageCenter.addNewObserver(mHandler);
    }

    public void initView() {
        tabHost = getTabHost();
        tabHost.getTabWidget().setBackgroundResource(R.drawable.menu_left_drawable);
        // setBackgroundColor replaces the drawable set on the line above, so the widget ends up
        // plain black.
        tabHost.getTabWidget().setBackgroundColor(Color.BLACK);
        tabHost.getTabWidget().setDividerDrawable(R.drawable.menu_left_drawable);
        // Tab ids are the strings "0" to "3" in this order. onTabChanged parses them as widget
        // child indexes, and the options menu relies on tab 1 being TabHomeActivity and tab 2
        // being TabHomeRankActivity.
        setIndicator(R.drawable.tab_indicator_shelf_selector, R.drawable.tab_indicator_bg, 0, "书架", new Intent(FrameActivity.this, BookShelfActivity.class));
        setIndicator(R.drawable.tab_indicator_boutique_selector, R.drawable.tab_indicator_bg, 1, "精品", new Intent(FrameActivity.this, TabHomeActivity.class));
        setIndicator(R.drawable.tab_indicator_ranking_selector, R.drawable.tab_indicator_bg, 2, "排行", new Intent(FrameActivity.this, TabHomeRankActivity.class));
        setIndicator(R.drawable.tab_indicator_search_selector, R.drawable.tab_indicator_bg, 3, "搜索", new Intent(FrameActivity.this, SearchActivity.class));

        // Must be assigned before the onTabChanged calls below, because they loop over tabWidget's
        // children.
        tabWidget = tabHost.getTabWidget();
        String strTabActivityId = getIntent().getStringExtra("tab_activity_id");
        // Only TabHomeActivity's simple name selects tab 1. Null or any other value selects tab 0,
        // including BookShelfActivity's name sent by Guide2Fragment.
        if (strTabActivityId != null && strTabActivityId.equals(TabHomeActivity.class.getSimpleName())) {
            tabHost.setCurrentTab(1);
            // Called by hand because the listener is attached only afterwards; this sets the
            // indicators' initial checked state.
            onTabChanged("1");
        } else {
            tabHost.setCurrentTab(0);
            onTabChanged("0");
        }
        tabHost.setOnTabChangedListener(FrameActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String strTabActivityId = intent.getStringExtra("tab_activity_id");
        // Without the extra the current tab stays. A tab change here reaches onTabChanged through
        // the listener set in initView.
        if (strTabActivityId != null) {
            if (strTabActivityId.equals(TabHomeActivity.class.getSimpleName())) {
                tabHost.setCurrentTab(1);
            } else {
                tabHost.setCurrentTab(0);
            }
        }
        // Replaces the stored intent so later getIntent calls see this extra rather than the
        // launch one.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session call; any exception it throws is swallowed, so it cannot break the
        // lifecycle.
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {

        }
    }

    private void setIndicator(int icon, int bgResId, int tabId, String title, Intent intent) {
        // A custom TabIndictatorView serves as the indicator and the intent as the content, so the
        // tab hosts that activity; tabId becomes the tab's tag string.
        TabIndictatorView indicator = new TabIndictatorView(this);
        indicator.init(title, icon, bgResId);
        TabHost.TabSpec spec = tabHost.newTabSpec(String.valueOf(tabId)).setIndicator(indicator).setContent(intent);
        tabHost.addTab(spec);
    }

    @Override
    public void onTabChanged(String tabId) {
        if (lastView != null) {
            lastView.setVisibility(View.GONE);
        }
        FrameLayout view = tabHost.getTabContentView();
        view.setVisibility(View.VISIBLE);
        lastView = view;
        // Integer.valueOf throws on non-numeric ids, but setIndicator only creates "0" to "3".
        // Example: tabId "2" checks the third indicator and clears the other three.
        int tabID = Integer.valueOf(tabId);

        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            TabIndictatorView indicator = (TabIndictatorView) tabWidget.getChildAt(i);
            if (i == tabID) {
                indicator.setChecked(true);
            } else {
                indicator.setChecked(false);
            }
        }
        //点击第三个标签时将是否提醒标记保存在本地
        if (tabId.equals("2")) {
            sssp.saveBool("key_writeHasClickedFlag", true);
        }
        // Reread after the possible write so the field matches the stored value; nothing here ever
        // clears it.
        writeHasClickedFlag = m_sssp.readBool("key_writeHasClickedFlag");
    }

    /**
     * Each what value is tested in its own if. msg.obj must be a VersionInfo for 1025 and a String
     * URL for 1040, or the cast throws.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1025) {
                VersionInfo verInfo = (VersionInfo) msg.obj;
                UpdateUtil.showUpdateDialog(FrameActivity.this, verInfo);
            }
            if (msg.what == 1032) {
                // Switches to the shelf tab; onTabChanged follows through the listener.
                tabHost.setCurrentTab(0);
            }
            if (msg.what == 1040) {
                String url = (String) msg.obj;
                Intent intent = new Intent(FrameActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                FrameActivity.this.startActivity(intent);

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
        if (isSupportExit()) {
            System.exit(0);
            this.unregisterReceiver(morecast);
            this.unregisterReceiver(downloadeReciver);
            this.unregisterReceiver(downloadnotifyReciver);
        }

        // Pairs with addNewObserver in onCreate.
        MessageCenter.removeObserver(mHandler);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes the back key on key down, so the user gets the exit prompt instead of the
        // default finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            CommonDialog.showCommonExitAlertDialog(this);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean isSupportExit() {
        // Fixed at true, so onDestroy always enters its exit branch.
        return true;
    }

    @Override
    public void setExit(boolean isExit) {

    }

    /**
     * Item ids depend on the tab. On tabs 1 and 2 ids 1/2/3 are refresh/settings/exit, and on tab 0
     * ids 1/2 are settings/exit; on all three, ids 4-7 open account, feedback, help and about.
     * onOptionsItemSelected relies on the same mapping. Tab 3 returns false, so no menu shows.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (tabHost.getCurrentTab() == 1 || tabHost.getCurrentTab() == 2) {
            menu.add(0, 1, 1, "刷新").setIcon(R.drawable.refersh_icon);
            menu.add(0, 2, 2, "设置").setIcon(R.drawable.setting_icon);
            menu.add(0, 3, 3, "退出").setIcon(R.drawable.exit_icon);
        } else if (tabHost.getCurrentTab() == 0) {
            menu.add(0, 1, 1, "设置").setIcon(R.drawable.setting_icon);
            menu.add(0, 2, 2, "退出").setIcon(R.drawable.exit_icon);
        } else {
            return false;
        }
        menu.add(0, 4, 4, R.string.account);
        menu.add(0, 5, 5, R.string.more_feedback);
        menu.add(0, 6, 6, R.string.more_help);
        menu.add(0, 7, 7, R.string.more_about);
        return true;
    }

    /**
     * 设置menu背景
     */
    protected void setMenuBackGround() {
        // Installs a factory on this activity's inflater that changes the background of the
        // platform's icon-menu item views. LayoutInflater accepts one factory per inflater, so a
        // second call throws IllegalStateException.
        getLayoutInflater().setFactory(new LayoutInflater.Factory() {
            @Override
            public View onCreateView(String name, Context context,
                                     AttributeSet attrs) {
                // Only the internal icon menu item class is matched; every other name returns
                // null, so normal inflation handles it.
                if (name
                        .equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
                    try {
                        final View itemView = getLayoutInflater()
                                .createView(name, null, attrs);
                        // Posting defers the color change until after the inflater has finished
                        // with the view, so black is applied last.
                        new Handler().post(new Runnable() {
                            public void run() {
                                itemView.setBackgroundColor(getResources()
                                        .getColor(R.color.black));
                            }
                        });
                        return itemView;
                    } catch (InflateException e) {
                    } catch (ClassNotFoundException e) {
                    }
                }
                return null;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item ids mean different things per tab (see onCreateOptionsMenu), so each case checks
        // the current tab again; every id returns true.
        switch (item.getItemId()) {
            case 1:
                if (tabHost.getCurrentTab() == 1) {
                    // Tab 1 refreshes through the handler kept on GlobalApp rather than by calling
                    // the tab's activity directly.
                    mAPP.getHomeRefreshHandler().sendEmptyMessage(101);
                    TabHomeBoutiqueView.flag = 0;
                } else if (tabHost.getCurrentTab() == 2) {
                    ((TabHomeRankActivity) getLocalActivityManager().getCurrentActivity()).doRefresh();
                } else if (tabHost.getCurrentTab() == 0) {
                    // On tab 0, id 1 is the settings item.
                    Intent intent = new Intent(this, SystemSettingActivity.class);
                    startActivity(intent);
                }
                break;
            case 2:
                if (tabHost.getCurrentTab() == 1 || tabHost.getCurrentTab() == 2) {
                    Intent intent = new Intent(this, SystemSettingActivity.class);
                    startActivity(intent);
                } else if (tabHost.getCurrentTab() == 0) {
                    // On tab 0, id 2 is the exit item.
                    CommonDialog.showCommonExitAlertDialog(this);
                }
                break;
            // Id 3 only exists on tabs 1 and 2.
            case 3:
                CommonDialog.showCommonExitAlertDialog(this);
                break;
            case 4:
                startActivity(new Intent(this, AccountActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, CommitSuggestActivity.class));
                break;
            case 6:
                startActivity(new Intent(this, HelpCenterActivity.class));
                break;
            case 7:
                startActivity(new Intent(this, SystemHelpActivity.class));
                break;
            default:
                break;
        }
        return true;
    }

    public void setMoreVisible() {
        // Hides the badge ImageView of the fourth indicator only. It reaches the badge by fixed
        // child indexes (the indicator's child 1, that view's child 0, then its child 1), so any
        // change to the indicator layout breaks these casts.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            FrameLayout fl = (FrameLayout) tabWidget.getChildAt(i);
            FrameLayout fr = (FrameLayout) ((LinearLayout) fl.getChildAt(1)).getChildAt(0);
            ImageView iv = (ImageView) fr.getChildAt(1);
            if (i == 3) {
                iv.setVisibility(View.GONE);
            }
        }
    }

    public void setBackDialog() {
        // Shows the same exit prompt that the back key opens.
        CommonDialog.showCommonExitAlertDialog(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key opens the options menu on key up. True is returned for every key, so no
            // key-up event reaches the default handling.
            super.openOptionsMenu();
        }
        return true;
    }
}
