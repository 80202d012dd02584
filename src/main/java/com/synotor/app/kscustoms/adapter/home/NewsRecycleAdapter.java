/*
 * Binds InfoReleaseHead entries into a BaseQuickAdapter list, showing the title, the formatted
 * declare date and a cover image loaded with Glide. When flag is "news", every row uses the same
 * error image; otherwise the fallback image cycles through four drawables by position. Tapping a
 * row opens NewsDetailActivity with the entry, the flag and the position, using a shared-element
 * transition on the image from API 21 on.
 */
package com.synotor.app.kscustoms.adapter.home;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.home.NewsDetailActivity;
import com.synotor.app.kscustoms.domain.InfoReleaseHead;
import com.synotor.app.kscustoms.utils.ToolUtils;

public class NewsRecycleAdapter extends BaseQuickAdapter<InfoReleaseHead, BaseViewHolder> {

    private Activity activity;
    private String flag;

    public NewsRecycleAdapter(Activity activity, String flag) {
        super(R.layout.message_news_item);
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InfoReleaseHead item) {
        helper.setText(R.id.tv_title, item.getTITLE());
        // The position is read at bind time and captured for both the fallback image and the click
        // extra, so the extra is the position when bound, not when tapped.
        int pos = helper.getPosition();
        final ImageView imageView = helper.getView(R.id.iv_image);
        helper.setText(R.id.tv_date, ToolUtils.parseDate(item.getDECLARE_DATE()));
        int err = R.drawable.error;
        if ("news".equals(flag)) {//新闻资讯
            if (pos % 4 == 0) {
                err = R.drawable.error;
            } else if (pos % 4 == 1) {
                err = R.drawable.error;
            } else if (pos % 4 == 2) {
                err = R.drawable.error;
            } else {
                err = R.drawable.error;
            }
        } else {
            // Position modulo 4 picks the fallback: position 6 leaves remainder 2 and uses ry_03,
            // and position 7 uses ry_04.
            if (pos % 4 == 0) {
                err = R.mipmap.ry_01;
            } else if (pos % 4 == 1) {
                err = R.mipmap.ry_02;
            } else if (pos % 4 == 2) {
                err = R.mipmap.ry_03;
            } else {
                err = R.mipmap.ry_04;
            }
        }

        //加载图片失败用此图片代替
        Glide.with(mContext).load(item.getCOVER_SHOW_IMAGE_URL())
                .dontAnimate()
                .centerCrop()
                .error(err)
                .into(imageView);

        final int finalPos = pos;
        helper.getView(R.id.news_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent();
                in.setClass(mContext, NewsDetailActivity.class);
                in.putExtra("InfoReleaseHead", item);
                in.putExtra("flag", flag);
                in.putExtra("index", finalPos);
                // Scene transitions need API 21; the image view is passed with a transition name
                // that the detail screen's view has to share for the animation to link them.
                if (Build.VERSION.SDK_INT >= 21) {
                    mContext.startActivity(in, ActivityOptions.makeSceneTransitionAnimation(activity, imageView, "transition_animation_news_photos").toBundle());
                } else {
                    // Older versions start the activity without the shared-element animation.
                    mContext.startActivity(in);
                }
            }
        });
    }
}
