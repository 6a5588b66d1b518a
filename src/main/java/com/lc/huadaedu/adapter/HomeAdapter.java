/*
 * Builds a home screen from stacked sections held by one AppRecyclerAdapter; the constructor
 * registers six pairs, each pairing a data Item subclass with the ViewHolder subclass that renders
 * it. Each Item only carries the list its section shows, and its holder names a layout in
 * resourceId and, in load, fills the views, builds a nested adapter over that same list and wires
 * clicks that start other activities. The banner section also holds five shortcut rows whose
 * intents repeat those of the matching sections' ll_more rows, so a change to one destination or
 * its extras belongs in both places.
 */
package com.lc.huadaedu.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.lc.huadaedu.R;
import com.lc.huadaedu.activity.HomeMoreActivity;
import com.lc.huadaedu.activity.InfoDynamicActivity;
import com.lc.huadaedu.activity.MusicDetailActivity;
import com.lc.huadaedu.activity.ReadAndShowActivity;
import com.lc.huadaedu.activity.ReadShowDetailActivity;
import com.lc.huadaedu.activity.VideoDetailActivity;
import com.lc.huadaedu.activity.WebActivity;
import com.lc.huadaedu.bean.HomeImgBean;
import com.lc.huadaedu.bean.InfoDynamicBean;
import com.lc.huadaedu.conn.PostHomeData;
import com.lc.huadaedu.view.GlideRoundTransform;
import com.stx.xhb.androidx.XBanner;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.view.AppAdaptRecycler;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends AppRecyclerAdapter {
    public HomeAdapter(Context context) {
        super(context);

        addItemHolder(BannerItem.class, BannerView.class);
        // The ReadLead, MentalHealth, TutorGuide and ReadShow holders all inflate home_list and
        // differ only in icon, title and click targets; InfoDynamic shares that layout but shows a
        // one-column list.
        addItemHolder(ReadLeadItem.class, ReadLeadView.class);
        addItemHolder(MentalHealthItem.class, MentalHealthView.class);
        addItemHolder(InfoDynamicItem.class, InfoDynamicView.class);
        addItemHolder(TutorGuideItem.class, TutorGuideView.class);
        addItemHolder(ReadShowItem.class, ReadShowView.class);
    }

    /**
     * homeBannerList starts empty, so a banner loaded before data arrives gets no pages and auto
     * play stays off.
     */
    public static class BannerItem extends AppRecyclerAdapter.Item {
        public List<PostHomeData.HomeBanner> homeBannerList = new ArrayList<>();
    }

    /**
     * Binds the carousel and the five shortcut rows; every load call sets their listeners again,
     * replacing the earlier ones.
     */
    public static class BannerView extends AppRecyclerAdapter.ViewHolder<BannerItem> {
        @BoundView(R.id.xbanner)
        XBanner xbanner;
        @BoundView(R.id.ll_readLead)
        LinearLayout ll_readLead;
        @BoundView(R.id.ll_tutorGuide)
        LinearLayout ll_tutorGuide;
        @BoundView(R.id.ll_mentalHealth)
        LinearLayout ll_mentalHealth;
        @BoundView(R.id.ll_infoDynamic)
        LinearLayout ll_infoDynamic;
        @BoundView(R.id.ll_readShow)
        LinearLayout ll_readShow;

        public BannerView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        /**
         * Only the banner section uses home_banner; the other five holders all return home_list.
         */
        @Override
        public int resourceId() {
            return R.layout.home_banner;
        }

        @Override
        public boolean reuse() {
            return false;
        }

        @Override
        public void load(int position, final BannerItem bannerItem) {
            // The same homeBannerList is handed to XBanner here and indexed by page position in
            // loadBanner and in the click handler below, so all three stay in step only while it
            // is this one list.
            xbanner.setBannerData(R.layout.view_card_item, bannerItem.homeBannerList);
            // Auto play is on only with two or more banners; with one or none the carousel stays
            // still.
            xbanner.setAutoPlayAble(bannerItem.homeBannerList.size() > 1);
            //加载广告图片
            xbanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    // The page layout view_card_item must contain the imageView id, since each
                    // page looks it up before Glide loads the picture into it.
                    ImageView imageView = view.findViewById(R.id.imageView);
                    //使用Glide进行图片加载
                    Glide.with(context)
                            .load(bannerItem.homeBannerList.get(position).picurl)
                            .transform(new GlideRoundTransform(context, 8))
                            .placeholder(R.mipmap.banner)
                            .into(imageView);
                }
            });
            // Clicks are resolved through bannerItem's list at the given position rather than
            // through the model argument.
            xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    // target picks the action: "1" opens WebActivity on banner_link with mType
                    // "banner" and a fixed title, "2" hands linkurl to whichever app handles
                    // ACTION_VIEW, and "3" opens a course detail; any other value does nothing.
                    // For example, target "3" with course_type "1" opens MusicDetailActivity with
                    // courseId set to course, while any other course_type opens
                    // VideoDetailActivity.
                    switch (bannerItem.homeBannerList.get(position).target) {
                        case "1"://展示文章
                            context.startActivity(new Intent(context, WebActivity.class).putExtra("mType", "banner").putExtra("link", bannerItem.homeBannerList.get(position).banner_link).putExtra("title", "详情"));
                            break;
                        case "2"://跳转第三方软件
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(bannerItem.homeBannerList.get(position).linkurl);
                            intent.setData(uri);
                            context.startActivity(intent);
                            break;
                        case "3"://跳转音频或者视频详情
                            if ("1".equals(bannerItem.homeBannerList.get(position).course_type)) {
                                context.startActivity(new Intent(context, MusicDetailActivity.class).putExtra("courseId", bannerItem.homeBannerList.get(position).course));
                            } else {
                                context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("courseId", bannerItem.homeBannerList.get(position).course));
                            }
                            break;
                    }
                }
            });
            // The shortcut rows mirror the section headers: classid "2", "3" and "4" go to
            // HomeMoreActivity together with the section's title string, while the info and
            // read-show rows open their own activities.
            ll_readLead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeMoreActivity.class).putExtra("mTitle", context.getResources().getString(R.string.readLead)).putExtra("classid", "2"));
                }
            });
            ll_infoDynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, InfoDynamicActivity.class));
                }
            });
            ll_tutorGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeMoreActivity.class).putExtra("mTitle", context.getResources().getString(R.string.tutorGuide)).putExtra("classid", "3"));
                }
            });
            ll_mentalHealth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeMoreActivity.class).putExtra("mTitle", context.getResources().getString(R.string.mentalHealth)).putExtra("classid", "4"));
                }
            });
            ll_readShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ReadAndShowActivity.class).putExtra("mTitle", context.getResources().getString(R.string.readShow)));
                }
            });
        }
    }

    public static class ReadLeadItem extends AppRecyclerAdapter.Item {
        public List<HomeImgBean> list = new ArrayList<>();
    }

    /**
     * Renders one section as a header plus a two-column image grid; the clicks it wires depend on
     * the final item passed to load.
     */
    public static class ReadLeadView extends AppRecyclerAdapter.ViewHolder<ReadLeadItem> {
        @BoundView(R.id.iv_icon)
        ImageView iv_icon;
        @BoundView(R.id.tv_title)
        TextView tv_title;
        @BoundView(R.id.iv_label)
        ImageView iv_label;
        @BoundView(R.id.ll_more)
        LinearLayout ll_more;
        @BoundView(R.id.adaptRecycler)
        AppAdaptRecycler adaptRecycler;
        /**
         * Replaced by a new adapter on every load call.
         */
        public HomeImgAdapter homeImgAdapter;

        public ReadLeadView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.home_list;
        }

        @Override
        public boolean reuse() {
            return false;
        }

        @Override
        public void load(int position, final ReadLeadItem item) {
            iv_icon.setImageResource(R.mipmap.sy_yue);
            tv_title.setText(context.getString(R.string.readLead));
            // Sends the same intent as the banner's ll_readLead shortcut, with classid "2".
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeMoreActivity.class).putExtra("mTitle", context.getResources().getString(R.string.readLead)).putExtra("classid", "2"));
                }
            });
            // Setting the layout manager and adapter on each load replaces whatever the nested
            // list showed for an earlier item.
            adaptRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            homeImgAdapter = new HomeImgAdapter(context, item.list);
            adaptRecycler.setAdapter(homeImgAdapter);
            homeImgAdapter.setOnItemClickListener(new HomeImgAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A type of "1" opens MusicDetailActivity, and any other type, null included,
                    // opens VideoDetailActivity, because equals is called on the literal.
                    if ("1".equals(item.list.get(position).getType())) {
                        context.startActivity(new Intent(context, MusicDetailActivity.class).putExtra("courseId", item.list.get(position).getId()));
                    } else {
                        context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("courseId", item.list.get(position).getId()));
                    }
                }
            });
        }
    }

    public static class TutorGuideItem extends AppRecyclerAdapter.Item {
        public List<HomeImgBean> list = new ArrayList<>();
    }

    public static class TutorGuideView extends AppRecyclerAdapter.ViewHolder<TutorGuideItem> {
        @BoundView(R.id.iv_icon)
        ImageView iv_icon;
        @BoundView(R.id.tv_title)
        TextView tv_title;
        @BoundView(R.id.iv_label)
        ImageView iv_label;
        @BoundView(R.id.ll_more)
        LinearLayout ll_more;
        @BoundView(R.id.adaptRecycler)
        AppAdaptRecycler adaptRecycler;
        public HomeImgAdapter homeImgAdapter;

        public TutorGuideView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.home_list;
        }

        @Override
        public boolean reuse() {
            return false;
        }

        /**
         * Works like ReadLeadView.load apart from icon and title; ll_more sends classid "3",
         * matching the banner's ll_tutorGuide shortcut.
         */
        @Override
        public void load(int position, final TutorGuideItem item) {
            iv_icon.setImageResource(R.mipmap.sy_jia);
            tv_title.setText(context.getString(R.string.tutorGuide));
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeMoreActivity.class).putExtra("mTitle", context.getResources().getString(R.string.tutorGuide)).putExtra("classid", "3"));
                }
            });
            adaptRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            homeImgAdapter = new HomeImgAdapter(context, item.list);
            adaptRecycler.setAdapter(homeImgAdapter);
            homeImgAdapter.setOnItemClickListener(new HomeImgAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Same choice as the read-lead grid: type "1" goes to the music detail,
                    // everything else to the video detail.
                    if ("1".equals(item.list.get(position).getType())) {
                        context.startActivity(new Intent(context, MusicDetailActivity.class).putExtra("courseId", item.list.get(position).getId()));
                    } else {
                        context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("courseId", item.list.get(position).getId()));
                    }
                }
            });
        }
    }

    public static class MentalHealthItem extends AppRecyclerAdapter.Item {
        public List<HomeImgBean> list = new ArrayList<>();
    }

    public static class MentalHealthView extends AppRecyclerAdapter.ViewHolder<MentalHealthItem> {
        @BoundView(R.id.iv_icon)
        ImageView iv_icon;
        @BoundView(R.id.tv_title)
        TextView tv_title;
        @BoundView(R.id.iv_label)
        ImageView iv_label;
        @BoundView(R.id.ll_more)
        LinearLayout ll_more;
        @BoundView(R.id.adaptRecycler)
        AppAdaptRecycler adaptRecycler;
        public HomeImgAdapter homeImgAdapter;

        public MentalHealthView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.home_list;
        }

        @Override
        public boolean reuse() {
            return false;
        }

        /**
         * Works like ReadLeadView.load apart from icon and title; ll_more sends classid "4",
         * matching the banner's ll_mentalHealth shortcut.
         */
        @Override
        public void load(int position, final MentalHealthItem item) {
            iv_icon.setImageResource(R.mipmap.sy_xin);
            tv_title.setText(context.getString(R.string.mentalHealth));
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HomeMoreActivity.class).putExtra("mTitle", context.getResources().getString(R.string.mentalHealth)).putExtra("classid", "4"));
                }
            });
            adaptRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            homeImgAdapter = new HomeImgAdapter(context, item.list);
            adaptRecycler.setAdapter(homeImgAdapter);
            homeImgAdapter.setOnItemClickListener(new HomeImgAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Same choice as the other grids: type "1" goes to the music detail,
                    // everything else to the video detail.
                    if ("1".equals(item.list.get(position).getType())) {
                        context.startActivity(new Intent(context, MusicDetailActivity.class).putExtra("courseId", item.list.get(position).getId()));
                    } else {
                        context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("courseId", item.list.get(position).getId()));
                    }
                }
            });
        }
    }

    public static class ReadShowItem extends AppRecyclerAdapter.Item {
        public List<HomeImgBean> list = new ArrayList<>();
    }

    public static class ReadShowView extends AppRecyclerAdapter.ViewHolder<ReadShowItem> {
        @BoundView(R.id.iv_icon)
        ImageView iv_icon;
        @BoundView(R.id.tv_title)
        TextView tv_title;
        @BoundView(R.id.iv_label)
        ImageView iv_label;
        @BoundView(R.id.ll_more)
        LinearLayout ll_more;
        @BoundView(R.id.adaptRecycler)
        AppAdaptRecycler adaptRecycler;
        public HomeImgAdapter homeImgAdapter;

        public ReadShowView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.home_list;
        }

        @Override
        public boolean reuse() {
            return false;
        }

        /**
         * Unlike the other grid sections, ll_more opens ReadAndShowActivity with only a title, and
         * grid clicks ignore the bean type.
         */
        @Override
        public void load(int position, final ReadShowItem item) {
            iv_icon.setImageResource(R.mipmap.sy_du);
            tv_title.setText(context.getString(R.string.readShow));
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ReadAndShowActivity.class).putExtra("mTitle", context.getResources().getString(R.string.readShow)));
                }
            });
            adaptRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            homeImgAdapter = new HomeImgAdapter(context, item.list);
            adaptRecycler.setAdapter(homeImgAdapter);
            homeImgAdapter.setOnItemClickListener(new HomeImgAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Every bean here opens ReadShowDetailActivity with its id as courseId.
                    context.startActivity(new Intent(context, ReadShowDetailActivity.class).putExtra("courseId", item.list.get(position).getId()));
                }
            });
        }
    }

    public static class InfoDynamicItem extends AppRecyclerAdapter.Item {
        public List<InfoDynamicBean> list = new ArrayList<>();
    }

    /**
     * Shares home_list with the grid sections but fills it with a one-column InfoDynamicAdapter
     * list over InfoDynamicBean items.
     */
    public static class InfoDynamicView extends AppRecyclerAdapter.ViewHolder<InfoDynamicItem> {
        @BoundView(R.id.iv_icon)
        ImageView iv_icon;
        @BoundView(R.id.tv_title)
        TextView tv_title;
        @BoundView(R.id.iv_label)
        ImageView iv_label;
        @BoundView(R.id.ll_more)
        LinearLayout ll_more;
        @BoundView(R.id.adaptRecycler)
        AppAdaptRecycler adaptRecycler;
        public InfoDynamicAdapter infoDynamicAdapter;

        public InfoDynamicView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.home_list;
        }

        @Override
        public boolean reuse() {
            return false;
        }

        @Override
        public void load(int position, final InfoDynamicItem item) {
            iv_icon.setImageResource(R.mipmap.sy_zi);
            tv_title.setText(context.getString(R.string.infoDynamic));
            // A LinearLayoutManager gives one row per bean instead of the two-column grid used by
            // the other home_list sections.
            adaptRecycler.setLayoutManager(new LinearLayoutManager(context));
            infoDynamicAdapter = new InfoDynamicAdapter(context, item.list);
            adaptRecycler.setAdapter(infoDynamicAdapter);
            // Matches the banner's ll_infoDynamic shortcut, opening InfoDynamicActivity with no
            // extras.
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, InfoDynamicActivity.class));
                }
            });
            infoDynamicAdapter.setOnItemClickListener(new InfoDynamicAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The clicked bean supplies link, id and title; mType "infoDynamic" sets this
                    // WebActivity launch apart from the banner's, which sends mType "banner" and a
                    // fixed title without an id.
                    context.startActivity(new Intent(context, WebActivity.class).putExtra("mType", "infoDynamic").putExtra("link", item.list.get(position).getLink()).putExtra("id", item.list.get(position).getId()).putExtra("title", item.list.get(position).getTitle()));
                }
            });
        }
    }
}
