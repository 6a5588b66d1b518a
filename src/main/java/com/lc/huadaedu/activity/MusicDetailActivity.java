/*
 * Shows one audio course: it loads the course details from the server, fills the header, the
 * purchase bar and a track list, and shows the brief and teacher pages in a WebView. onCreate runs
 * initData, which sends the detail request, and then initView, which creates the list adapter and
 * registers this screen as an observer of MusicPlayerManager. Player status changes come back
 * through update, which keeps the highlighted row in step with playback. onItemClick checks VIP,
 * pay and login state before it starts playback and records a browse. The collect, add-to-cart and
 * buy buttons, and sharing through ShareSDK, are handled in onClick.
 */
package com.lc.huadaedu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.lc.huadaedu.BaseApplication;
import com.lc.huadaedu.R;
import com.lc.huadaedu.adapter.MusicCollectListAdapter;
import com.lc.huadaedu.conn.PostAddCollect;
import com.lc.huadaedu.conn.PostBrowseAdd;
import com.lc.huadaedu.conn.PostCarAdd;
import com.lc.huadaedu.conn.PostMusicCourseDetail;
import com.lc.huadaedu.dialog.BuyDialog;
import com.lc.huadaedu.dialog.ShareDialog;
import com.lc.huadaedu.fragment.HistoryFragment;
import com.lc.huadaedu.view.CircleTransform;
import com.lc.huadaedu.widget.CollectCheckView;
import com.music.player.lib.bean.BaseAudioInfo;
import com.music.player.lib.bean.MusicStatus;
import com.music.player.lib.listener.MusicOnItemClickListener;
import com.music.player.lib.manager.MusicPlayerManager;
import com.music.player.lib.manager.MusicSubjectObservable;
import com.music.player.lib.util.MusicUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the click listener for every view bound with isClick, as the row-click listener of the
 * track adapter, and as an Observer of the player so it can redraw rows when playback state
 * changes.
 */
public class MusicDetailActivity extends BaseActivity implements View.OnClickListener, MusicOnItemClickListener, Observer {
    public static Handler handler;
    /**
     * Static hook that other screens can call to make the open detail screen reload. It is set in
     * onCreate and cleared in onDestroy, so callers must null-check it.
     */
    public static OnRefresh onRefresh;
    @BoundView(isClick = true, value = R.id.iv_back)
    ImageView iv_back;
    @BoundView(R.id.iv_music_bg)
    ImageView iv_music_bg;
    @BoundView(R.id.iv_teacher)
    ImageView iv_teacher;
    @BoundView(R.id.tv_title)
    TextView tv_title;
    @BoundView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BoundView(R.id.tv_type)
    TextView tv_type;
    @BoundView(R.id.tv_range_age)
    TextView tv_range_age;
    @BoundView(R.id.tv_read_num)
    TextView tv_read_num;
    @BoundView(R.id.cv_collect)
    CollectCheckView cv_collect;
    @BoundView(R.id.tv_collect)
    TextView tv_collect;
    @BoundView(isClick = true, value = R.id.ll_collect)
    LinearLayout ll_collect;
    @BoundView(R.id.tv_brief)
    TextView tv_brief;
    @BoundView(R.id.tv_teacher_introduce)
    TextView tv_teacher_introduce;
    @BoundView(R.id.id_brief_line)
    View id_brief_line;
    @BoundView(R.id.ll_introduce)
    LinearLayout ll_introduce;

    @BoundView(R.id.tv_play)
    TextView tv_play;
    @BoundView(R.id.id_play_line)
    View id_play_line;
    @BoundView(R.id.ll_play_btn)
    LinearLayout ll_play_btn;

    @BoundView(R.id.id_teacher_line)
    View id_teacher_line;

    @BoundView(R.id.webView)
    WebView webView;
    @BoundView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BoundView(R.id.detail_bottom)
    private RelativeLayout detailBottom;


    @BoundView(isClick = true, value = R.id.rl_brief)
    RelativeLayout rl_brief;
    @BoundView(isClick = true, value = R.id.rl_teacher)
    RelativeLayout rl_teacher;
    @BoundView(isClick = true, value = R.id.rl_play)
    RelativeLayout rl_play;

    @BoundView(isClick = true, value = R.id.detail_fx_iv)
    private ImageView detailFxIv;
    @BoundView(isClick = true, value = R.id.detail_jrgwc_iv)
    private TextView detailJrgwcIv;
    @BoundView(isClick = true, value = R.id.detail_ljgm_iv)
    private TextView detailLjgmIv;
    @BoundView(R.id.detail_price_tv)
    private TextView detailPriceTv;
    @BoundView(R.id.free_tv)
    private TextView free_tv;

    @BoundView(R.id.music_seek_bar)
    SeekBar mSeekBar;
    @BoundView(R.id.music_current_time)
    TextView mCurrentTime;
    @BoundView(R.id.music_total_time)
    TextView mTotalTime;
    @BoundView(R.id.music_btn_alarm)
    TextView mMusicAlarm;

    @BoundView(isClick = true, value = R.id.iv_last)
    ImageView iv_last;
    @BoundView(isClick = true, value = R.id.iv_rew)
    ImageView iv_rew;
    @BoundView(isClick = true, value = R.id.iv_play)
    ImageView mMusicBtnPlayPause;
    @BoundView(isClick = true, value = R.id.iv_next)
    ImageView iv_next;
    @BoundView(isClick = true, value = R.id.iv_roll)
    ImageView iv_roll;
    @BoundView(isClick = true, value = R.id.ll_timer)
    LinearLayout ll_timer;

    /**
     * Created in initView and set to null in onDestroy. update and its posted Runnable both test
     * for null so that they stop working once the screen is destroyed.
     */
    private MusicCollectListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter, so it is changed in place and never replaced. Replacing
     * it would leave the adapter holding the old list.
     */
    private List<BaseAudioInfo> list = new ArrayList<>();
    private String courseId;
    private String shareUrl = "http://www.readingapp.example/index.php/mobile/infolist/readinginfo.html?id=" + courseId + "&type=1";
    /**
     * Relative page paths from the detail response. initWeb appends them to the server base URL
     * when the brief or teacher tab is shown.
     */
    private String briefWebContent;
    private String teacherWebContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowEnable(true);
        setContentView(R.layout.activity_music_detail);
        // courseId must be read before initData, because both the request and shareUrl are built
        // from it.
        courseId = getIntent().getStringExtra("courseId");
        // initData only sends the request. Its success callback calls
        // mAdapter.notifyDataSetChanged, so it relies on initView having created the adapter
        // before the response is handled.
        initData();
        initView();
        // Points the static hook at initData, so an outside refresh re-runs the detail request
        // with the same courseId.
        MusicDetailActivity.onRefresh = new MusicDetailActivity.OnRefresh() {
            @Override
            public void setOnRefresh() {
                initData();
            }
        };
    }


    /**
     * Sends the course detail request for courseId and the current user id. On success it fills
     * every header view, sets the collect state, merges the tracks into list, and decides whether
     * the purchase bar is visible.
     */
    private void initData() {
        // Rebuilt here from the courseId that is now known, so the share dialog always sends a
        // link for this course.
        shareUrl = "http://www.readingapp.example/index.php/mobile/infolist/readinginfo.html?id=" + courseId + "&type=1";

        PostMusicCourseDetail musicCourseDetail = new PostMusicCourseDetail(new AsyCallBack<PostMusicCourseDetail.CourseInfo>() {
            @Override
            public void onSuccess(String toast, int what, Object o, PostMusicCourseDetail.CourseInfo courseInfo) throws Exception {
                Glide.with(MusicDetailActivity.this).load(courseInfo.picurl).placeholder(R.mipmap.img3).into(iv_music_bg);
                briefWebContent = courseInfo.content;
                teacherWebContent = courseInfo.teacher_intro;
                // The brief tab is the default, so its page is loaded as soon as the content path
                // arrives.
                initWeb(briefWebContent);
                tv_title.setText(courseInfo.title);
                // An is_sc of "1" is shown as not collected, with the check off. Any other value,
                // null included, is shown as collected.
                if ("1".equals(courseInfo.is_sc)) {
                    cv_collect.setCheck(false);
                    tv_collect.setText("收藏");
                } else {
                    cv_collect.setCheck(true);
                    tv_collect.setText("已收藏");
                }
                Glide.with(MusicDetailActivity.this).load(courseInfo.teacher_img).error(R.mipmap.moren).transform(new CircleTransform(context)).into(iv_teacher);
                tv_teacher_name.setText(courseInfo.teacher);
                tv_type.setText("类型:" + courseInfo.type_label);
                tv_range_age.setText("适合年龄: " + courseInfo.age_label);
                tv_read_num.setText("阅读次数:" + courseInfo.number);

                // A what of 0 replaces the list; any other value appends this response's tracks to
                // those already held.
                if (what == 0) {
                    list.clear();
                }
                list.addAll(courseInfo.list);
                Log.e("dr", "lise.size = " + list.size());
                mAdapter.notifyDataSetChanged();


                // classid "3" hides the purchase bar and shows the free label. For other classes
                // the free label is hidden, and the bar stays visible only for a non-VIP user
                // whose is_pay is not 1.
                if (courseInfo.classid.equals("3")) {
                    detailBottom.setVisibility(View.GONE);
                    free_tv.setVisibility(View.VISIBLE);
                } else {
                    free_tv.setVisibility(View.INVISIBLE);
                    if (BaseApplication.BasePreferences.getIsVip()){
                        detailBottom.setVisibility(View.GONE);
                    }else {
                        //没有买
                        if (courseInfo.is_pay == 1) {
                            detailBottom.setVisibility(View.GONE);
                        } else {
                            //没有免费
                            detailBottom.setVisibility(View.VISIBLE);
                        }
                    }

                }

                detailPriceTv.setText(courseInfo.price);
            }
        });
        // Fields of the request object must be set before execute, which sends them as the request
        // parameters.
        musicCourseDetail.user_id = BaseApplication.BasePreferences.readUID();
        musicCourseDetail.read_id = courseId;
        musicCourseDetail.execute();
    }

    /**
     * Builds the track list with this activity as its click listener and subscribes to player
     * events. The matching unsubscribe is in onDestroy.
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        mAdapter = new MusicCollectListAdapter(this, list, this);
        recyclerView.setAdapter(mAdapter);
        MusicPlayerManager.getInstance().addObservable(this);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Needs a logged-in user; otherwise it opens LoginActivity with isFirst false. The
            // request type is chosen from the current check state: "1" when the course is already
            // shown as collected, "2" when it is not.
            case R.id.ll_collect:
                if (BaseApplication.BasePreferences.getIsLogin()) {
                    PostAddCollect addCollect = new PostAddCollect(new AsyCallBack<PostAddCollect.CollectInfo>() {
                        @Override
                        public void onSuccess(String toast, int what, Object o, PostAddCollect.CollectInfo collectInfo) throws Exception {
                            // The check is flipped only after the server answers "200", so a
                            // failed request leaves the display unchanged. The collection screen's
                            // callback is then told to refresh.
                            if ("200".equals(collectInfo.code)) {
                                if (cv_collect.isCheck()) {
                                    cv_collect.setCheck(false);
                                    tv_collect.setText("收藏");
                                } else {
                                    cv_collect.setCheck(true);
                                    tv_collect.setText("已收藏");
                                }
                                ((MyCollectionActivity.CallBack) getAppCallBack(MyCollectionActivity.class)).setOnRefresh();
                            }
                        }
                    });
                    addCollect.user_id = BaseApplication.BasePreferences.readUID();
                    addCollect.class_id = courseId;
                    if (cv_collect.isCheck()) {
                        addCollect.type = "1";
                    } else {
                        addCollect.type = "2";
                    }
                    addCollect.execute();
                } else {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("isFirst", false));
                }
                break;
            // The three tab handlers each set one title blue, show one underline and hide the
            // other two. The brief and teacher tabs share the WebView and only change which page
            // path is loaded.
            case R.id.rl_brief:
                tv_brief.setTextColor(this.getResources().getColor(R.color.colorBlue));
                tv_play.setTextColor(this.getResources().getColor(R.color.textBlack33));
                tv_teacher_introduce.setTextColor(this.getResources().getColor(R.color.textBlack33));

                id_brief_line.setVisibility(View.VISIBLE);
                id_play_line.setVisibility(View.INVISIBLE);
                id_teacher_line.setVisibility(View.INVISIBLE);

                webView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                initWeb(briefWebContent);

                break;
            case R.id.rl_teacher:
                tv_brief.setTextColor(this.getResources().getColor(R.color.textBlack33));
                tv_play.setTextColor(this.getResources().getColor(R.color.textBlack33));
                tv_teacher_introduce.setTextColor(this.getResources().getColor(R.color.colorBlue));

                id_brief_line.setVisibility(View.INVISIBLE);
                id_play_line.setVisibility(View.INVISIBLE);
                id_teacher_line.setVisibility(View.VISIBLE);

                webView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                initWeb(teacherWebContent);
                break;
            // The play tab swaps the WebView for the track list, and no page is loaded.
            case R.id.rl_play:
                tv_brief.setTextColor(this.getResources().getColor(R.color.textBlack33));
                tv_play.setTextColor(this.getResources().getColor(R.color.colorBlue));
                tv_teacher_introduce.setTextColor(this.getResources().getColor(R.color.textBlack33));

                id_brief_line.setVisibility(View.INVISIBLE);
                id_play_line.setVisibility(View.VISIBLE);
                id_teacher_line.setVisibility(View.INVISIBLE);

                webView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
            // Each share option first checks that the client app is installed. The dialog stays
            // open and a toast is shown when it is missing.
            case R.id.detail_fx_iv:
                new ShareDialog(this) {
                    @Override
                    protected void onWeChat() {
                        if (isWeixinAvilible(getContext())) {
                            share(1);
                            dismiss();
                        } else {
                            UtilToast.show("没有检测到微信客户端");
                        }
                    }

                    @Override
                    protected void onWeChatFriend() {
                        if (isWeixinAvilible(getContext())) {
                            share(2);
                            dismiss();
                        } else {
                            UtilToast.show("没有检测到微信客户端");
                        }
                    }
                }.show();
                break;
            // Reuses the single postCarAdd request object, overwriting its book and user ids
            // before each send. The result toast comes from its onEnd.
            case R.id.detail_jrgwc_iv:
                if (BaseApplication.BasePreferences.getIsLogin()) {
                    postCarAdd.book_id = courseId;
                    postCarAdd.user_id = BaseApplication.BasePreferences.readUID();
                    postCarAdd.execute();
                } else {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("isFirst", false));
                }
                break;
            // Opens order confirmation with an empty cart_id and this course as book_id, so the
            // order is for this one course rather than cart items.
            case R.id.detail_ljgm_iv:
                if (BaseApplication.BasePreferences.getIsLogin()) {
                    startActivity(new Intent(this, ConfirmOrderActivity.class).putExtra("cart_id", "").putExtra("book_id", courseId));
                } else {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("isFirst", false));
                }
                break;
        }
    }

    /**
     * Enables file access, DOM storage and JavaScript, including JavaScript opening windows, then
     * loads the server base URL followed by the given path. For example, a path "a.html" loads the
     * interfaces base URL with "a.html" appended.
     */
    private void initWeb(String url) {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);//是否可访问本地文件，默认值 true
        settings.setDomStorageEnabled(true);//是否开启DOM存储API权限，默认false未开启，设置为true，WebView能够使用js的DOM storage API
        settings.setJavaScriptEnabled(true);//启用js功能
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//js是否可以打开窗口
        settings.setTextSize(WebSettings.TextSize.NORMAL);//字体样式
        // A null path still loads, with the text "null" appended to the base URL, when a tab is
        // pressed before the detail response has arrived.
        webView.loadUrl("http://www.readingapp.example/index.php/interfaces/" + url);
        // A fresh client is installed on every call; it replaces the previous one and decides how
        // links clicked inside the page are handled.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Plain web links stay inside this WebView and are not handed to an outside
                // browser.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                // Any other scheme is offered to the system as a browsable VIEW intent. Clearing
                // the component and selector leaves the choice of target to normal intent
                // resolution.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch(Exception e){
                    Log.d("dr",e.toString());
                }
                // Returns true on every path, so the WebView never tries to load a non-web scheme
                // itself, even when no app could open it.
                return true;
            }

        });

    }

    /**
     * Releases the adapter, unsubscribes from the player and clears the static refresh hook, so
     * late player events and outside refresh calls no longer reach this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.onDestroy();
            mAdapter = null;
        }
        MusicPlayerManager.getInstance().removeObserver(this);
        onRefresh = null;
    }

    /**
     * Called by the player's observable, possibly off the main thread. Only MusicStatus events
     * with a non-null argument are acted on, and the view work is posted to the UI thread.
     */
    @Override
    public void update(Observable o, final Object arg) {
        if (mAdapter == null) {
            return;
        }
        if (o instanceof MusicSubjectObservable) {
            if (arg == null) {
                return;
            }
            if (arg instanceof MusicStatus) {
                /**
                 * UI更新
                 * 更新播放状态
                 */
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the Runnable because onDestroy may null the adapter
                        // between posting and running.
                        if (mAdapter == null) {
                            return;
                        }
                        MusicStatus ms = (MusicStatus) arg;
                        // For any status other than error or stop, the list is redrawn and the
                        // adapter position moves to the index of the player's current track within
                        // this list.
                        if (ms.getPlayerStatus() != MusicStatus.PLAYER_STATUS_ERROR && ms.getPlayerStatus() != MusicStatus.PLAYER_STATUS_STOP) {
                            mAdapter.notifyDataSetChanged();

                            int currentPlayIndexInThis = MusicUtils.getInstance().getCurrentPlayIndexInThis(mAdapter.getData(), MusicPlayerManager.getInstance().getCurrentPlayerID());
                            mAdapter.setCurrentPosition(currentPlayIndexInThis);

                        } else {
                            // On error or stop, the selection flag of the row at the adapter's
                            // current position is cleared. This is skipped when that position is
                            // outside the data, for example position 3 with only 3 items.
                            if (mAdapter.getData() == null || mAdapter.getData().size() <= mAdapter.getCurrentPosition()) {
                                return;
                            }
                            mAdapter.getData().get(mAdapter.getCurrentPosition()).setSelected(false);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * Row click from the adapter, with the track carried in the view's tag. Without a tag, nothing
     * happens.
     */
    @Override
    public void onItemClick(View view, int position, long musicId) {

        if (view.getTag() == null)
            return;
        BaseAudioInfo musicInfo = (BaseAudioInfo) view.getTag();
        Log.e("dr", "musicID = " + musicId);

        // For a non-VIP user, the track plays when its isFree value is "0", or when the entry at
        // the same position in list has is_pay 1. Otherwise a logged-in user gets the buy dialog,
        // with a VIP option and a buy-this-course option, and a guest is sent to login. Both of
        // those cases return without playing.
        if (!BaseApplication.BasePreferences.getIsVip()) {
            if (BaseApplication.BasePreferences.getIsVip() || "0".equals(musicInfo.getIsFree())) {
            } else {
                if (list.get(position).getIs_pay() == 1) {
                } else {
                    if (BaseApplication.BasePreferences.getIsLogin()) {
                        new BuyDialog(MusicDetailActivity.this) {
                            @Override
                            protected void onYear() {
                                startActivity(new Intent(MusicDetailActivity.this, OpenVipActivity.class));
                            }

                            @Override
                            protected void onThis() {
                                startActivity(new Intent(MusicDetailActivity.this, ConfirmOrderActivity.class).putExtra("cart_id", "").putExtra("book_id", courseId));
                            }
                        }.show();
                    } else {
                        startActivity(new Intent(this, LoginActivity.class).putExtra("isFirst", false));
                    }
                    return;
                }
            }
        }

        // Only positive music ids start playback. Clicking the track that the player already holds
        // opens the full player for it instead of restarting it.
        if (musicId > 0) {
            long currentPlayerID = MusicPlayerManager.getInstance().getCurrentPlayerID();
            if ((musicId > 0 && currentPlayerID > 0) && (currentPlayerID == musicInfo.getAudioId())) {
                startToMusicPlayer(currentPlayerID);
                return;
            }
            // Increments the learned count kept as a string before playback starts, for example
            // "5" becomes "6". A value that is not an integer makes Integer.parseInt throw
            // NumberFormatException.
            musicInfo.setChildLearned(String.valueOf(Integer.parseInt(musicInfo.getChildLearned()) + 1));
            mAdapter.notifyDataSetChanged(position);
            // Sets playing channel 0 and hands the whole adapter list with the clicked position,
            // so the player can move to neighbouring tracks. The mini player window is then shown
            // and the browse is recorded.
            MusicPlayerManager.getInstance().setPlayingChannel(0);
            MusicPlayerManager.getInstance().startPlayMusic(mAdapter.getData(), position);
            createMiniJukeboxWindow();
            browseAdd(musicInfo.getId());
        }

    }

    /**
     * Reports the played chapter for the current user. On code "200" the history screen's callback
     * is told to refresh, so a new entry shows there.
     */
    private void browseAdd(String chapters_id) {
        PostBrowseAdd browseAdd = new PostBrowseAdd(new AsyCallBack<PostBrowseAdd.BrowseAddInfo>() {
            @Override
            public void onSuccess(String toast, int what, Object o, PostBrowseAdd.BrowseAddInfo browseAddInfo) throws Exception {
                if ("200".equals(browseAddInfo.code)) {
                    Log.e("dr", "添加成功");
                    ((HistoryFragment.CallBack) getAppCallBack(HistoryFragment.class)).setOnRefresh();
                }
            }
        });
        browseAdd.user_id = BaseApplication.BasePreferences.readUID();
        browseAdd.chapters_id = chapters_id;
        browseAdd.execute();
    }

    /**
     * Reports whether one fixed package name is among the installed packages, scanning the full
     * list from PackageManager. A null list counts as not installed.
     */
    public static boolean isWeixinAvilible(Context context) {

        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Type 1 shares through the Wechat platform and type 2 through WechatMoments. Any other value
     * does nothing.
     */
    private void share(int type) {
//        1:微信，2：朋友圈
        if (type == 1) {
            weixin();
        } else if (type == 2) {
            wechatmoments();
        }
    }

    /**
     * Builds a webpage share with the string-resource title, fixed text, the app logo bitmap and
     * shareUrl. The shared platformActionListener reports the outcome by toast.
     */
    private void weixin() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getString(R.string.shareTitle));
        sp.setText("精讲| 部编版小学语文教材中推荐必读46本课外阅读书目。");
        sp.setUrl(shareUrl);
        sp.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(platformActionListener);
        weixin.share(sp);
    }


    /**
     * Sends the same parameters as weixin, only through the WechatMoments platform.
     */
    private void wechatmoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getString(R.string.shareTitle));
        sp.setText("精讲| 部编版小学语文教材中推荐必读46本课外阅读书目。");
        sp.setUrl(shareUrl);
        sp.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
        weixin.setPlatformActionListener(platformActionListener);
        weixin.share(sp);
    }

    /**
     * Shared by both share paths. Complete, error and cancel each show their own toast and do
     * nothing else.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            UtilToast.show("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            UtilToast.show("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            UtilToast.show("分享取消");
        }
    };
    /**
     * One request object created with the activity and reused for every add-to-cart click. onEnd
     * shows whatever message the request ends with.
     */
    private PostCarAdd postCarAdd = new PostCarAdd(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int what, Object o) throws Exception {
            super.onSuccess(toast, what, o);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            UtilToast.show(toast);
        }
    });

    /**
     * Callback type of the static onRefresh hook. Calling setOnRefresh re-runs initData.
     */
    public interface OnRefresh {
        void setOnRefresh();
    }
}
