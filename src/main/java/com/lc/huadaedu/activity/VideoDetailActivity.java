/*
 * Shows the detail screen for one course. onCreate reads the course id from the launching intent.
 * initData fetches the course and fills the poster, title, collect state, teacher info and the
 * expandable chapter list. initView wires chapter taps to the video player. Playing, buying,
 * adding to the cart and collecting check VIP, payment and login flags from the app preferences,
 * and send the user to the login, order or membership screens when needed. Three tabs switch
 * between a WebView page and the chapter list, and the share button posts the course link to
 * WeChat chat or moments.
 */
package com.lc.huadaedu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import com.lc.huadaedu.BaseApplication;
import com.lc.huadaedu.R;
import com.lc.huadaedu.adapter.SampleAdapter;
import com.lc.huadaedu.bean.SampleChildBean;
import com.lc.huadaedu.bean.SampleGroupBean;
import com.lc.huadaedu.conn.PostAddCollect;
import com.lc.huadaedu.conn.PostBrowseAdd;
import com.lc.huadaedu.conn.PostCarAdd;
import com.lc.huadaedu.conn.PostCourseDetail;
import com.lc.huadaedu.dialog.BuyDialog;
import com.lc.huadaedu.dialog.ShareDialog;
import com.lc.huadaedu.fragment.HistoryFragment;
import com.lc.huadaedu.view.CircleTransform;
import com.lc.huadaedu.widget.CollectCheckView;
import com.music.player.lib.manager.MusicPlayerManager;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles the clicks of every view bound with isClick = true. It also owns the course state that
 * the network callbacks write into and the click handlers read.
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.jz_video)
    JzvdStd myPlayer;
    @BoundView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SampleAdapter adapter;
    /**
     * Backing list handed to SampleAdapter in initView. initData and the chapter click handler
     * change this same instance, so it must never be replaced, only cleared and refilled.
     */
    private List<SampleGroupBean> list = new ArrayList<>();
    private List<String> pathList = new ArrayList<>();
    @BoundView(R.id.detail_bottom)
    private RelativeLayout detailBottom;
    @BoundView(value = R.id.detail_fx_iv, isClick = true)
    private ImageView detailFxIv;
    @BoundView(value = R.id.detail_jrgwc_iv, isClick = true)
    private TextView detailJrgwcIv;
    @BoundView(value = R.id.detail_ljgm_iv, isClick = true)
    private TextView detailLjgmIv;
    /**
     * initData rebuilds this link with the id read from the intent before any share can be
     * triggered. share, weixin and wechatmoments read the rebuilt value.
     */
    private String shareUrl = "http://www.reading-app.example/index.php/mobile/infolist/readinginfo.html?id=" + this.courseId + "&type=2";
    /**
     * Static hook so code that knows only the class can ask the open screen to reload its data. It
     * is set in onCreate and nulled in onDestroy, so callers must handle null when no instance is
     * alive.
     */
    public static OnRefresh onRefresh;
    @BoundView(R.id.detail_price_tv)
    private TextView detailPriceTv;
    @BoundView(R.id.free_tv)
    private TextView free_tv;

    @BoundView(isClick = true , value = R.id.iv_back)
    ImageView iv_back;
    @BoundView(isClick = true , value = R.id.rl_brief)
    RelativeLayout rl_brief ;
    @BoundView(R.id.tv_brief)
    TextView tv_brief ;
    @BoundView(R.id.id_brief_line)
    View id_brief_line ;
    @BoundView(isClick = true , value = R.id.rl_play)
    RelativeLayout rl_play ;
    @BoundView(R.id.tv_play)
    TextView tv_play ;
    @BoundView(R.id.id_play_line)
    View id_play_line ;
    @BoundView(isClick = true , value = R.id.rl_teacher)
    RelativeLayout rl_teacher ;
    @BoundView(R.id.tv_teacher_introduce)
    TextView tv_teacher_introduce ;
    @BoundView(R.id.id_teacher_line)
    View id_teacher_line ;
    @BoundView(R.id.webView)
    WebView webView ;
    @BoundView(R.id.tv_title)
    TextView tv_title ;
    @BoundView(R.id.cv_collect)
    CollectCheckView cv_collect ;
    @BoundView(isClick = true , value = R.id.ll_collect)
    LinearLayout ll_collect ;
    @BoundView(R.id.tv_collect)
    TextView tv_collect ;
    @BoundView(R.id.iv_teacher)
    ImageView iv_teacher ;
    @BoundView(R.id.tv_teacher_name)
    TextView tv_teacher_name ;
    @BoundView(R.id.tv_type)
    TextView tv_type ;
    @BoundView(R.id.tv_range_age)
    TextView tv_range_age ;
    @BoundView(R.id.tv_read_num)
    TextView tv_read_num ;

    /**
     * Taken from the "courseId" intent extra and is null if the extra is absent. It is reused for
     * the detail request, the share link, cart, order and collect calls.
     */
    private String courseId;
    /**
     * Both web fields hold path fragments that initWeb appends to the interfaces base URL, not
     * HTML. They stay null until the first detail response arrives.
     */
    private String briefWebContent;//简介的书籍内容
    private String teacherWebContent;//教师的内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        courseId = getIntent().getStringExtra("courseId");
        // Starts the request before initView creates the adapter. The callback runs later and can
        // rely on adapter already existing.
        initData();
        initView();
        onRefresh = new OnRefresh() {
            @Override
            public void setOnRefresh() {
                initData();
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onRefresh = null;
    }

    private void initData() {
        // Recomputed here because the field initializer runs before courseId is read from the
        // intent. Recomputing also keeps the link current on every refresh.
        shareUrl = "http://www.reading-app.example/index.php/mobile/infolist/readinginfo.html?id=" + courseId + "&type=2";
        final PostCourseDetail postCourseDetail = new PostCourseDetail(new AsyCallBack<PostCourseDetail.CourseInfo>() {

            @Override
            public void onSuccess(String toast, int type, Object o, PostCourseDetail.CourseInfo info) throws Exception {

                Glide.with(VideoDetailActivity.this).load(info.picurl).placeholder(R.mipmap.img3)
                        .into(myPlayer.posterImageView);

                briefWebContent = info.content ;//书籍内容简介
                teacherWebContent = info.teacher_intro ;//老师简介
                initWeb(briefWebContent);
                tv_title.setText(info.title);
                // An is_sc of "1" shows the course as not collected, and any other value shows it
                // as collected. The ll_collect click later flips this checked state.
                if ("1".equals(info.is_sc)) {
                    cv_collect.setCheck(false);
                    tv_collect.setText("收藏");
                } else {
                    cv_collect.setCheck(true);
                    tv_collect.setText("已收藏");
                }

                Glide.with(VideoDetailActivity.this).load(info.teacher_img).transform(new CircleTransform(context)).into(iv_teacher);
                tv_teacher_name.setText(info.teacher);
                tv_type.setText("类型:"+info.type_label);
                tv_range_age.setText("适合年龄: "+info.age_label);
                tv_read_num.setText("阅读次数:"+info.number);

                // A callback type of 0 clears the chapters first. Any other type appends the new
                // groups to those already shown.
                if (type == 0) {
                    list.clear();
                }
                list.addAll(info.list);
                adapter.notifyDataSetChanged();

                // Preloads the first chapter of the first group without starting it. When there
                // are no groups, or the first group has no chapters, the start button is hidden so
                // nothing can be played.
                if (info.list.size() > 0 && info.list.get(0).getmList().size() > 0){
                    myPlayer.setUp(info.list.get(0).getmList().get(0).getVideoUrl(), "");
                }else {
                    myPlayer.startButton.setVisibility(View.INVISIBLE);
                }


                // The bottom buy bar is hidden for classid "3", where the free label is shown
                // instead. Otherwise it is hidden for VIP users or when is_pay is 1. For example,
                // a non-VIP user with classid "2" and is_pay 0 sees the bar.
                if (info.classid.equals("3")) {
                    detailBottom.setVisibility(View.GONE);
                    free_tv.setVisibility(View.VISIBLE);
                } else {
                    free_tv.setVisibility(View.INVISIBLE);
                    if (BaseApplication.BasePreferences.getIsVip()) {
                        detailBottom.setVisibility(View.GONE);
                    } else if (info.is_pay == 1) {
                        detailBottom.setVisibility(View.GONE);
                    } else {
                        detailBottom.setVisibility(View.VISIBLE);
                    }
                }


                detailPriceTv.setText(info.price);
            }

        });
        // The request fields must be set before execute, which sends them with the current user id
        // and the course id.
        postCourseDetail.user_id = BaseApplication.BasePreferences.readUID();
        postCourseDetail.read_id = courseId;
        postCourseDetail.execute();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SampleAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new BaseExpandableRecyclerViewAdapter.ExpandableRecyclerViewOnClickListener<SampleGroupBean, SampleChildBean>() {
            @Override
            public void onGroupClicked(SampleGroupBean groupItem) {
            }

            @Override
            public boolean onInterceptGroupExpandEvent(SampleGroupBean groupItem, boolean isExpand) {
                return false;
            }

            @Override
            public void onChildClicked(SampleGroupBean groupItem, SampleChildBean childItem) {
                // Tapping the chapter that is already playing does nothing here. The music-player
                // pause below still runs for every tap.
                if (!childItem.isPlaying()) {
                    // Playback is allowed for VIP users, for chapters whose isFree is "0", or for
                    // chapters with is_pay 1. All other taps go to the buy or login branch.
                    if (BaseApplication.BasePreferences.getIsVip() || (!BaseApplication.BasePreferences.getIsVip() && "0".equals(childItem.getIsFree())) || childItem.getIs_pay() == 1) {
                        // Clears the playing flag on every chapter of every group, so exactly one
                        // chapter is marked playing after this block.
                        for (SampleGroupBean bean : list) {
                            for (SampleChildBean child : bean.getmList()) {
                                child.setPlaying(false);
                            }
                        }
                        childItem.setPlaying(true);
                        // Bumps the displayed count locally, for example "4" becomes "5". parseInt
                        // throws if the stored value is not a plain integer.
                        childItem.setChildLearned(String.valueOf((Integer.parseInt(childItem.getChildLearned()) + 1)));

                        myPlayer.setUp(childItem.getVideoUrl(), childItem.getChildTitle());
                        myPlayer.startVideo();
                        adapter.notifyDataSetChanged();

                        // Records the view on the server only after playback has been started
                        // locally.
                        browseAdd(childItem.getId());
                    } else {
                        if (BaseApplication.BasePreferences.getIsLogin()) {
                            // The dialog offers buying this course through the order screen, or
                            // opening the yearly membership screen.
                            new BuyDialog(context) {
                                @Override
                                protected void onThis() {
                                    startActivity(new Intent(VideoDetailActivity.this, ConfirmOrderActivity.class).putExtra("cart_id", "").putExtra("book_id", courseId));
                                }

                                @Override
                                protected void onYear() {
                                    startActivity(new Intent(VideoDetailActivity.this, OpenVipActivity.class));
                                }
                            }.show();
                        } else {
                            startActivity(new Intent(VideoDetailActivity.this, LoginActivity.class).putExtra("isFirst", false));
                        }
                    }
                }
                // Pauses any audio from the shared music player so it does not play over the
                // video. This runs even when the tap was refused.
                if (MusicPlayerManager.getInstance().isPlaying()) {
                    MusicPlayerManager.getInstance().pause();
                }

            }

            @Override
            public boolean onGroupLongClicked(SampleGroupBean groupItem) {
                return false;
            }
        });
    }

    /**
     * Posts a browse record for one chapter. When the server answers code "200", it tells the
     * callback registered for HistoryFragment to reload its list.
     */
    private void browseAdd(String chapters_id) {
        PostBrowseAdd postBrowseAdd = new PostBrowseAdd(new AsyCallBack<PostBrowseAdd.BrowseAddInfo>() {

            @Override
            public void onSuccess(String toast, int type, Object o, PostBrowseAdd.BrowseAddInfo info) throws Exception {
                if ("200".equals(info.code)) {
                    Log.e("dr", "添加成功");
                    ((HistoryFragment.CallBack) getAppCallBack(HistoryFragment.class)).setOnRefresh();
                }
            }

        });
        postBrowseAdd.user_id = BaseApplication.BasePreferences.readUID();
        postBrowseAdd.chapters_id = chapters_id;
        postBrowseAdd.execute();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example by leaving full screen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen loses focus, so video does not keep playing in the
        // background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_fx_iv:
                new ShareDialog(this) {

                    @Override
                    protected void onWeChat() {
                        // Sharing goes ahead only when the chat client is installed. The dialog
                        // stays open and a toast is shown when it is missing.
                        if (VideoDetailActivity.isWeixinAvilible(getContext())) {
                            VideoDetailActivity.this.share(1);
                            dismiss();
                        } else {
                            UtilToast.show("没有检测到微信客户端");
                        }

                    }

                    @Override
                    protected void onWeChatFriend() {
                        if (VideoDetailActivity.isWeixinAvilible(getContext())) {
                            VideoDetailActivity.this.share(2);
                            dismiss();
                        } else {
                            UtilToast.show("没有检测到微信客户端");
                        }

                    }
                }.show();
                break;

            case R.id.detail_jrgwc_iv:
                if (BaseApplication.BasePreferences.getIsLogin()) {
                    // Reuses the single postCarAdd request object. Its onEnd shows whatever toast
                    // the server returns, whether or not the add succeeded.
                    postCarAdd.book_id = courseId;
                    postCarAdd.user_id = BaseApplication.BasePreferences.readUID();
                    postCarAdd.execute();
                } else {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("isFirst", false));
                }
                break;
            case R.id.detail_ljgm_iv:
                if (BaseApplication.BasePreferences.getIsLogin()) {
                    startActivity(new Intent(this, ConfirmOrderActivity.class).putExtra("cart_id", "").putExtra("book_id", courseId));
                } else {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("isFirst", false));
                }
                break;
            case R.id.iv_back :
                finish();
                break;
            // The three tab cases each set one title blue and one underline visible. Brief and
            // teacher show the WebView and reload its page, while play shows the chapter list.
            case R.id.rl_brief :
                tv_brief.setTextColor(getResources().getColor(R.color.colorBlue));
                tv_play.setTextColor(getResources().getColor(R.color.textBlack33));
                tv_teacher_introduce.setTextColor(getResources().getColor(R.color.textBlack33));
                id_brief_line.setVisibility(View.VISIBLE);
                id_play_line.setVisibility(View.INVISIBLE);
                id_teacher_line.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                initWeb(briefWebContent);
                break;
            case R.id.rl_play :
                tv_brief.setTextColor(getResources().getColor(R.color.textBlack33));
                tv_play.setTextColor(getResources().getColor(R.color.colorBlue));
                tv_teacher_introduce.setTextColor(getResources().getColor(R.color.textBlack33));
                id_brief_line.setVisibility(View.INVISIBLE);
                id_play_line.setVisibility(View.VISIBLE);
                id_teacher_line.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_teacher :
                tv_brief.setTextColor(getResources().getColor(R.color.textBlack33));
                tv_play.setTextColor(getResources().getColor(R.color.textBlack33));
                tv_teacher_introduce.setTextColor(getResources().getColor(R.color.colorBlue));
                id_brief_line.setVisibility(View.INVISIBLE);
                id_play_line.setVisibility(View.INVISIBLE);
                id_teacher_line.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                initWeb(teacherWebContent);
                break;
            // The request type is "1" when the course is currently shown as collected and "2"
            // otherwise. The checkbox flips only after the server answers "200", and then the
            // collection screen's callback is asked to reload.
            case R.id.ll_collect :
                if (BaseApplication.BasePreferences.getIsLogin()){
                    PostAddCollect postAddCollect = new PostAddCollect(new AsyCallBack<PostAddCollect.CollectInfo>() {
                        @Override
                        public void onSuccess(String toast, int type, Object o, PostAddCollect.CollectInfo info) throws Exception {
                            if ("200".equals(info.code)){
                                if (cv_collect.isCheck()){
                                    cv_collect.setCheck(false);
                                    tv_collect.setText("收藏");
                                }else {
                                    cv_collect.setCheck(true);
                                    tv_collect.setText("已收藏");
                                }
                                ((MyCollectionActivity.CallBack) getAppCallBack(MyCollectionActivity.class)).setOnRefresh();
                            }
                        }
                    });
                    postAddCollect.user_id = BaseApplication.BasePreferences.readUID();
                    postAddCollect.class_id = courseId;
                    if (cv_collect.isCheck()){
                        postAddCollect.type = "1";
                    }else {
                        postAddCollect.type = "2";
                    }
                    postAddCollect.execute();
                }else {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("isFirst", false));
                }
                break;
            default:
                break;

        }
    }

    /**
     * Settings are reapplied on every tab switch. The page URL is the interfaces base plus the
     * stored fragment, so a call before the detail response arrives appends the text "null".
     */
    private void initWeb(String webContent) {//初始化网页的内容
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false); // 不允许访问本地文件
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setJavaScriptEnabled(true); // 启用 JavaScript

        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        webView.loadUrl("http://www.reading-app.example/index.php/interfaces/" + webContent);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that are not http or https are handed to the system as a browsable VIEW
                // intent. Clearing the component and selector leaves resolution to the URL and
                // category alone. Failures are only logged, and returning true stops the WebView
                // from loading the link itself.
                if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.d("dr", e.toString());
                    }
                    return true;
                }
                view.loadUrl(url);
                return false;
            }
        });
    }

    /**
     * Callback type for the static onRefresh hook. Its single method reloads the course detail.
     */
    public interface OnRefresh {
        void setOnRefresh();
    }

    /**
     * Created once with the activity and reused for every cart tap. Its fields are overwritten
     * with the course and user ids before each execute.
     */
    private PostCarAdd postCarAdd = new PostCarAdd(new AsyCallBack<Object>() {

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });


    /**
     * Shared by both share paths. It shows a success, failure or cancel toast for whichever
     * platform reports back.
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
     * Scans every installed package for one exact package name and returns true on the first
     * match. It returns false when the package manager returns null or nothing matches.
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
     * Type 1 shares to chat and type 2 shares to moments. Any other value does nothing.
     */
    private void share(int type) {
        switch (type) {
            case 1:
                weixin();
                break;
            case 2:
                wechatmoments();
                break;

        }
    }

    /**
     * Builds a webpage share with the title, fixed text, the course link and the app logo bitmap,
     * then hands it to the chat platform. The result comes back to platformActionListener.
     */
    private void weixin() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(getString(R.string.shareTitle));
        shareParams.setText("精讲| 部编版小学语文教材中推荐必读46本课外阅读书目。");
        shareParams.setUrl(shareUrl);
        shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(platformActionListener);

        platform.share(shareParams);
    }

    /**
     * Same parameters as weixin, but sent through the moments platform.
     */
    private void wechatmoments() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(getString(R.string.shareTitle));
        shareParams.setText("精讲| 部编版小学语文教材中推荐必读46本课外阅读书目。");
        shareParams.setUrl(shareUrl);
        shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(platformActionListener);

        platform.share(shareParams);
    }


}
