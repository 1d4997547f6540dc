/*
 * Shows either a swipeable, zoomable gallery of images or a single video, depending on the "type"
 * extra that one of the two actionStart overloads puts in the launching Intent. initView reads the
 * extras and shows one of two containers, then calls initImage or initVideo. Image pages come from
 * ImgViewPagerAdapter, and the page counter is updated from the pager's selection callback. Video
 * goes through playSound, which shows a loading indicator until the first frame renders; onPause
 * and onDestroy pause or stop playback. A tap on an image or on the outer layout closes the
 * screen.
 */
package com.talbetix.jizhilequ.data.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbetix.jizhilequ.MyApplication;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.util.DownloadUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.ImageViewPager;
import com.talbetix.jizhilequ.data.view.PhotoView;
import com.talbetix.jizhilequ.data.view.PhotoViewAttacher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowImageVideoActivity extends BaseInitActivity {

    public static final String TAG = "ShowImageVideoActivity";

    @BindView(R.id.vp_img)
    ImageViewPager vpImg;
    @BindView(R.id.txt_page)
    TextView txtPage;
    @BindView(R.id.con_image)
    ConstraintLayout conImage;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.video_image)
    ImageView videoImage;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.con_layout)
    ConstraintLayout conLayout;

    /**
     * Image URLs for the gallery; null in video mode, so updatePage and the adapter must only run
     * in image mode.
     */
    private ArrayList<String> mImage;
    /**
     * Zero-based starting page, kept as a string and parsed with Integer.parseInt, so it must hold
     * a plain integer.
     */
    private String mPosition;
    private String path, type;

    public static void actionStart(Context context, List<String> image, String index) {
        Intent intent = new Intent(context, ShowImageVideoActivity.class);
        // The list is cast, so the caller must pass an ArrayList or this line throws
        // ClassCastException.
        intent.putStringArrayListExtra("image", (ArrayList<String>) image);
        intent.putExtra("index", index);
        // Each overload sets "type", which initView compares without a null check, so the activity
        // must be started through one of them.
        intent.putExtra("type", "image");
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String path, String time) {
        Intent intent = new Intent(context, ShowImageVideoActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", "video");
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mImage = getIntent().getStringArrayListExtra("image");
        mPosition = getIntent().getStringExtra("index");
        path = getIntent().getStringExtra("path");
        type = getIntent().getStringExtra("type");

        // A type that is neither value leaves both containers at their layout visibility and
        // starts nothing.
        if (type.equals("video")) {
            rlVideo.setVisibility(View.VISIBLE);
            conImage.setVisibility(View.GONE);
            initVideo();
        } else if (type.equals("image")) {
            conImage.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.GONE);
            initImage();
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // Write access to external storage is requested only from Android M onward, where it is
        // granted at runtime; downFile saves into that storage, and 100 is the request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!permissionList.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 100);
            }
        }
    }

    private void initImage() {
        // The counter is one-based: an index of "2" shows "3/N", where N is the list size.
        updatePage((Integer.parseInt(mPosition) + 1) + "");
        ImgViewPagerAdapter adapter = new ImgViewPagerAdapter(mImage);
        vpImg.setAdapter(adapter);
        // The adapter is set before the current item, because setCurrentItem needs the page count
        // to place the pager.
        vpImg.setCurrentItem(Integer.parseInt(mPosition));
        vpImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selection matters; scroll progress and scroll state are ignored.
                updatePage((position + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * For a path containing "raw", the poster comes from the full path. The stream uses everything
     * before the last "/", passed through Utils.getDownloadUrl, with "/0" appended, and plays
     * through the application proxy. For "a/raw/v", the prefix is "a/raw".
     */
    private void initVideo() {
        if (path.contains("raw")) {
            videoImage.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(Utils.getDownloadUrl(path))
                    .placeholder(R.mipmap.icon_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(videoImage);

            // The path must contain a "/" here, otherwise lastIndexOf returns -1 and substring
            // throws StringIndexOutOfBoundsException.
            String host = Utils.getDownloadUrl(path.substring(0, path.lastIndexOf("/")));
            String streamUrl = host + "/0";
            String proxyUrl = MyApplication.getProxy().getProxyUrl(streamUrl);
            playSound(proxyUrl);
        } else {
            playSound(path);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_image;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused only if it is running, so a video that has not started is left alone.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped only when it is running. dismissLoading still runs, because the
        // loading view from playSound is otherwise closed only once rendering starts.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            videoView.stopPlayback();
        }
        dismissLoading();
    }


    private void updatePage(String page) {
        // The total comes from mImage, so this relies on image mode, where mImage is set.
        txtPage.setText(page + "/" + mImage.size());
    }

    /**
     * 图片适配器
     */

    public class ImgViewPagerAdapter extends PagerAdapter {

        /**
         * Holds the same list that initImage passes from mImage; instantiateItem reads mImage
         * directly while getCount uses this field.
         */
        private List<String> imageurl;

        public ImgViewPagerAdapter(List<String> image) {
            this.imageurl = image;
        }

        // 该函数用来判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否是同一个Key
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        // 获得当前界面数
        @Override
        public int getCount() {
            return imageurl.size();
        }

        // 从ViewGroup中移出当前View
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the view that instantiateItem added, so it can be cast and removed
            // directly.
            container.removeView((View) object);

        }

        /**
         * 第一个参数：ViewGroup容器一般情况下是ViewPager
         * 第二个参数：position位置 */
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // A new PhotoView is built for each page the pager asks for; pages it drops are
            // removed in destroyItem.
            PhotoView photoView = new PhotoView(container.getContext());
            // For "raw" entries, the full image is loaded from Utils.getImage's result passed
            // through Utils.getDownloadUrl, with Utils.getrawimage's request shown as a thumbnail
            // while it loads. Other entries are loaded as given.
            if (mImage.get(position).contains("raw")) {
                Glide.with(container.getContext())
                        .load(Utils.getDownloadUrl(Utils.getImage(mImage.get(position))))
                        .thumbnail(Utils.getrawimage(mContext, mImage.get(position)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(photoView);
            } else {
                Glide.with(container.getContext())
                        .load(mImage.get(position))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(photoView);
            }
            // 点击监听器
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                // A tap on the photo or on the area around it closes the viewer, the same as a tap
                // on con_layout.
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            //View点击监听
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });

            photoView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    mImage.get(position).contains("raw");
                    // Returning false leaves the long press unconsumed, so normal long-click
                    // handling carries on.
                    return false;
                }
            });
            //View添加到ViewPager中
            container.addView(photoView);
            // 返回该View
            return photoView;
        }

    }

    /**
     * Bound to con_layout by the generated binding, through a debouncing listener.
     */
    @OnClick(R.id.con_layout)
    public void onViewClicked() {
        finish();
    }


    /**
     * Saves url into a "1video" folder under external storage, named videoname followed by type.
     * On failure it deletes that name through DownloadUtil.deletefile. Progress and results are
     * only printed.
     */
    public void downFile(String videoname, String url, String type) {
        DownloadUtil.get().download(
                url, Environment.getExternalStorageDirectory().getAbsolutePath() + "/1video", videoname + type,
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        System.out.println("成功：" + file.toString());
                    }

                    @Override
                    public void onDownloading(int progress) {
                        System.out.println(progress);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        DownloadUtil.deletefile(videoname + type);
                        System.out.println("下载失败：" + e.getMessage());
                    }
                });
    }

    private void playSound(final String path) {
        // The loading view stays up until the info listener below sees rendering start, or until
        // onDestroy.
        showLoading();
        System.out.println("路径" + path);
        MediaController mediaController = new MediaController(this);//实例化MediaController对象
        Uri uri = Uri.parse(path); //获取视频文件地址
        videoView.setVideoURI(uri); // 设置视频影像的URI
        videoView.setMediaController(mediaController); // 设置显示视频显示控制器
        mediaController.setAnchorView(videoView); // 设置videoView与mediaController建立关联
        videoView.start(); //播放视频
        // The listener sits on the prepared MediaPlayer, because info events come from it and not
        // from VideoView.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            // The poster stays over the video for 100 ms after the first frame is
                            // reported, then it is hidden and loading is dismissed; returning true
                            // marks the event as handled.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    videoImage.setVisibility(View.INVISIBLE);
                                    dismissLoading();
                                }
                            }, 100);

                            return true;
                        }
                        return false;
                    }
                });
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Only local files, recognised by "storage" in the path, are deleted and retried:
                // the file played itself (a cached copy lies in the proxy's folder), and a retry
                // only when it was there to delete, so a file that fails again is not retried. The
                // retry reads the activity's path field, not this parameter, so a cached copy gives
                // way to the stream. Returning false hands the error on to VideoView's default
                // handling.
                if (path.contains("storage") && new File(Uri.parse(path).getPath()).delete()) {
                    videoView.stopPlayback();
                    initVideo();
                }
                return false;
            }
        });
    }
}
