/*
 * Shows one image, passed in by launch intent extras, in a swipeable pager with a "(n/total)"
 * title, a back button and a download button. initViews builds the URL array, preferring the GIF
 * URL when one is given. The pager adapter, the page listener and the download button all index
 * that array by currentIndex. Each page is loaded with Glide into either a zoomable view or a
 * plain image view, chosen by jokeType. Saving goes through a download helper whose callbacks post
 * message code 0 or 1 to messageHandler, which shows the result toast.
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.StrUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.calnetra.utils.DownloadFileUtil;
import com.calnetra.utils.FileUtils;
import com.calnetra.widget.gestureimageview.GestureImageView;

import java.io.File;

/**
 * 描述：图片浏览
 */
public class ImageBrowsingActivity extends BaseActivity {

    /**
     * Alias for the activity, so anonymous listeners and the inner adapter can pass it where
     * `this` would mean the inner object.
     */
    private final Context context = this;
    private ViewPager viewPager;
    private TextView titleView;
    private String[] imageUrls;
    /**
     * Index into imageUrls of the visible page. It starts at 0, is updated by onPageSelected, and
     * is read by the title and by the download button.
     */
    private int currentIndex = 0;
    /**
     * Read from the intent with default 0. Value 2 loads pages into the gesture view and 3 into
     * the GIF view; any other value starts no load.
     */
    private int jokeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browsing);
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_image);
        ImageButton backButton = (ImageButton) findViewById(R.id.imgbtn_back);
        ImageButton downloadButton = (ImageButton) findViewById(R.id.imgbtn_download);
        titleView = (TextView) findViewById(R.id.tv_title);

        String imageUrl = getIntent().getStringExtra("imageUrl");
        String imageGifUrl = getIntent().getStringExtra("imageGifUrl");
        jokeType = getIntent().getIntExtra("jokeType", 0);
        // With no imageUrl the method returns before imageUrls, the button listeners and the
        // adapter are set. The pager stays empty and only the hardware back key still works,
        // through onKeyDown.
        if (StrUtils.isEmpty(imageUrl)) {
            return;
        }
        // A GIF URL is used only when imageUrl is also present. With both extras the array holds
        // the GIF URL; with imageUrl alone it holds imageUrl. Either way it has length 1.
        if (!StrUtils.isEmpty(imageGifUrl)) {
            imageUrls = new String[]{imageGifUrl}; //如果有Gif图，显示Gif图
        } else {
            imageUrls = new String[]{imageUrl};
        }
        // Shows a 1-based position. At index 0 with one URL this reads "(1/1)".
        titleView.setText("(" + (currentIndex + 1) + "/" + imageUrls.length + ")");
        backButton.setOnClickListener(clickListener);
        downloadButton.setOnClickListener(clickListener);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        // Runs after setAdapter, because the pager has no pages to select until an adapter is
        // attached.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }

            // Keeps currentIndex in step with the pager, so the title and the saved URL both match
            // the page on screen.
            public void onPageSelected(int index) {
                currentIndex = index;
                titleView.setText("(" + (currentIndex + 1) + "/" + imageUrls.length + ")");
            }
        });
    }

    /**
     * A field initializer, so the listener already exists when initViews attaches it during
     * onCreate.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch (view.getId()) {
                case (R.id.imgbtn_back):
                    finish();
                    break;
                case (R.id.imgbtn_download):
                    UIHelper.makeText(context, "保存中…");
                    // Saves the URL of the visible page. The button only gets this listener after
                    // imageUrls has been filled.
                    saveImage(imageUrls[currentIndex]);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Supplies one page per entry of imageUrls. Each page is a view that is its own key object.
     */
    class ImagePagerAdapter extends PagerAdapter {

        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, so the view is attached to the container by hand further
            // down.
            View view = View.inflate(getApplicationContext(), R.layout.view_show_image, null);
            final ProgressBar pv = (ProgressBar) view.findViewById(R.id.pro_view);
            GestureImageView gestureImage = (GestureImageView) view.findViewById(R.id.imgv_img);
            ImageView gifImage = (ImageView) view.findViewById(R.id.imgv_imgGif);
            // The spinner stays visible until one of the Glide listeners below hides it on success
            // or failure.
            pv.setVisibility(View.VISIBLE);
            if (jokeType == 2) {
                RequestOptions options = new RequestOptions();
                Glide.with(context).load(imageUrls[position]).apply(options).listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        UIHelper.makeText(context, "图片加载失败");
                        pv.setVisibility(View.GONE);
                        // Returning false leaves failure handling on the target to Glide as well,
                        // after the toast and hiding the spinner.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pv.setVisibility(View.GONE);
                        // Returning false lets Glide put the drawable into the target; only the
                        // spinner is hidden here.
                        return false;
                    }

                }).into(gestureImage);
                gestureImage.setVisibility(View.VISIBLE);
                gifImage.setVisibility(View.GONE);
            } else if (jokeType == 3) {
                RequestOptions options = new RequestOptions();
                Glide.with(context).load(imageUrls[position]).apply(options).listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        UIHelper.makeText(context, "图片加载失败");
                        pv.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pv.setVisibility(View.GONE);
                        return false;
                    }

                }).into(gifImage);
                gestureImage.setVisibility(View.GONE);
                gifImage.setVisibility(View.VISIBLE);
            }
            gestureImage.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            // The same view is added and returned, which is what isViewFromObject relies on when
            // it compares by identity.
            container.addView(view);
            return view;
        }

        public int getCount() {
            return imageUrls.length;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the pager's page views as the activity goes away.
        viewPager.removeAllViews();
        // The Glide call runs only when this condition holds and the activity is neither finishing
        // nor destroyed (Glide refuses a destroyed activity, whose loads it clears itself).
        if (Util.isOnMainThread() && !this.isFinishing() && !this.isDestroyed()) {
            Glide.with(this).pauseRequests();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns false. Every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 将图片保存至本地
     */
    private void saveImage(String url) {
        // Files go under the app file root in "/jokes/save/". The listener reports progress
        // (ignored here), success or failure.
        DownloadFileUtil.get().download(url, FileUtils.getFileRoot(context) + "/jokes/save/", new DownloadFileUtil.OnDownloadListener() {

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadSuccess(File file) {
                // A media-scanner broadcast for the saved file, so it is indexed by media stores.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
                // Hands the result to messageHandler instead of showing a toast here.
                messageHandler.sendEmptyMessage(0);
            }

            @Override
            public void onDownloadFailed() {
                messageHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Created during activity construction with the no-argument constructor, so it is bound to
     * that thread's looper. Code 0 shows the success toast, 1 the failure toast, and other codes
     * are ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    UIHelper.makeText(getApplicationContext(), "保存成功");
                    break;
                case 1:
                    UIHelper.makeText(getApplicationContext(), "保存失败");
                    break;
            }
        }
    };
}
