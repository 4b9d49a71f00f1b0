/*
 * Shows a vertical feed of video entries and forwards user taps on each row to a caller-supplied
 * listener. The adapter keeps a reference to the caller's list and binds each row from it: cover
 * image, title, text, counters, like/collect/follow icons and an optional product bar. While
 * binding it registers the row's video URL with PreloadManager, and when the row detaches it
 * removes it again. Two static helpers produce cover bitmaps, one by grabbing a frame with
 * MediaMetadataRetriever and one through Glide. A listener must be set with setOnVideoListener for
 * any tap other than download to have an effect.
 */
package uni.UNIEE3DDE7.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Hashtable;
import java.util.List;

import uni.UNIEE3DDE7.R;
import uni.UNIEE3DDE7.bean.VideoListBean;
import uni.UNIEE3DDE7.utils.RegularUtils;
import uni.UNIEE3DDE7.widght.tiktok.PreloadManager;
import uni.UNIEE3DDE7.widght.tiktok.TikTokView;

/**
 * Kept only as a deprecated variant; the class still binds a complete row and its helpers remain
 * callable.
 */
@Deprecated
public class TikTokAdapter1 extends RecyclerView.Adapter<TikTokAdapter1.VideoHolder> {
    private static final String TAG = "TikTokAdapter";
    /**
     * The caller's list, not a copy, so changes the caller makes are seen on the next bind or
     * count.
     */
    private List<VideoListBean.DataBeanX.DataBean> videos;

    public TikTokAdapter1(List<VideoListBean.DataBeanX.DataBean> videos) {
        this.videos = videos;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: ");
        // Inflates with attachToRoot false so the RecyclerView itself attaches the row.
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tik_tok, parent, false));
    }

    /**
     * Read at click time, not bind time, so a listener set after rows are bound still receives
     * their taps.
     */
    private VideoOnClickListener listener;

    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {
        FrameLayout frameLayout = holder.itemView.findViewById(R.id.container);
        Log.d(TAG, "onBindViewHolder: " + position);
        final VideoListBean.DataBeanX.DataBean data = videos.get(position);
        Glide.with(holder.thumb.getContext())
                .load(data.cover_pic)
                .placeholder(android.R.color.white)
                .into(holder.thumb);
        holder.tv_title.setText(data.title);
        // The text arrives with the two characters backslash and n as line markers, and this turns
        // them into real line breaks; content must be non-null here.
        holder.tv_content.setText(data.content.replace("\\n", "\n"));
        // Stored so onViewDetachedFromWindow can find this row's entry and its video URL later.
        holder.mPosition = position;
        // Registers the URL together with its list position; the matching removal happens in
        // onViewDetachedFromWindow.
        PreloadManager.getInstance(holder.itemView.getContext())
                .addPreloadTask(data.video_url, position);
        if (data.avatar != null) {
            holder.iv_video_head.setImageURI(Uri.parse(data.avatar));
        }
        TextView tv_video_like_nums = holder.itemView.findViewById(R.id.tv_video_like_nums);
        TextView tv_video_comments_nums = holder.itemView.findViewById(R.id.tv_video_comments_nums);
        TextView tv_video_collection_nums = holder.itemView.findViewById(R.id.tv_video_collection_nums);
        TextView tv_video_share_nums = holder.itemView.findViewById(R.id.tv_video_share_nums);

        ImageView iv_video_like = holder.itemView.findViewById(R.id.iv_video_like);
        ImageView iv_video_collection = holder.itemView.findViewById(R.id.iv_video_collection);

        ImageView iv_video_focus = holder.itemView.findViewById(R.id.iv_video_focus_on_author);
        RelativeLayout rl_focus_on = holder.itemView.findViewById(R.id.rl_focus_on);

        // Appending an empty string turns each numeric counter into text, so setText is never
        // handed an int that it would read as a resource id.
        tv_video_like_nums.setText(data.zhen_zan + "");
        tv_video_comments_nums.setText(data.zhen_mess + "");
        tv_video_collection_nums.setText(data.zhen_coll + "");
        tv_video_share_nums.setText(data.zhen_zhuan + "");

        holder.tv_xiedai_product_name.setText("购物   |   " + data.product_name);
        // Zero means not liked and shows the heart1 background; any other value shows heart2. The
        // collection and follow flags below follow the same zero/non-zero rule.
        if (data.is_zan == 0) {
            iv_video_like.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.heart1));
        } else {
            iv_video_like.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.heart2));
        }
        if (data.is_coll == 0) {
            iv_video_collection.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.collection_icon1));
        } else {
            iv_video_collection.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.collection_icon2));
        }
        // The follow button is shown only while the user does not yet follow the author, that is
        // while is_follow is 0.
        if (data.is_follow == 0) {
            iv_video_focus.setVisibility(View.VISIBLE);
        } else {
            iv_video_focus.setVisibility(View.GONE);
        }
        // The product bar appears only for a positive product_id; zero or negative hides it and
        // frees its space.
        if (data.product_id > 0) {
            holder.ll_carry_product.setVisibility(View.VISIBLE);
        } else {
            holder.ll_carry_product.setVisibility(View.GONE);
        }

        // Each click handler uses the position captured at this bind and passes the row view, so
        // the listener can update that row's icons and counters in place.
        holder.iv_video_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.videoLike(position, holder.itemView);
                }
            }
        });

        holder.iv_video_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.videoCollection(position, holder.itemView);
                }
            }
        });

        holder.iv_video_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.videoComments(position, holder.itemView);
                }
            }
        });

        holder.rl_focus_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.videoFocusOn(position, holder.itemView);
                }
            }
        });
        // Share and shopping callbacks receive only the position, because the handler does not
        // need to touch the row's views.
        holder.iv_video_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.videoShare(position);
                }
            }
        });

        // Download does not go through the listener; it shows a centred toast and starts the
        // download straight away with the row's video URL.
        holder.iv_video_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toast = Toast.makeText(holder.itemView.getContext(), "开始下载……", Toast.LENGTH_SHORT);
                //setGravity方法用于设置位置，此处为居中
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                RegularUtils.downLoadVideo(holder.iv_video_down.getContext(),data.video_url);
            }
        });

        holder.ll_carry_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.videoShopping(position);
                }
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(VideoHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Removes the preload task for the detached row, but only when the row is not the last
        // entry; for example, with 10 videos, rows 0 to 8 are cleared and row 9 keeps its task.
        if (holder.mPosition < videos.size() - 1) {
            VideoListBean.DataBeanX.DataBean data = videos.get(holder.mPosition);
            PreloadManager.getInstance(holder.itemView.getContext())
                    .removePreloadTask(data.video_url);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setOnVideoListener(VideoOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the row's action buttons; the first four receive the row view so the caller
     * can redraw it without rebinding.
     */
    public interface VideoOnClickListener {
        void videoLike(int position, View view);

        void videoCollection(int position, View view);

        void videoComments(int position, View view);

        void videoFocusOn(int position, View view);

        void videoShare(int position);

        void videoShopping(int position);

    }

    /**
     * Caches every view that a bind touches so it is looked up only once per inflated row.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        public TikTokView mTikTokView;
        public FrameLayout mPlayerContainer;
        public ImageView thumb;
        /**
         * Position from the latest bind; onViewDetachedFromWindow uses it to find the video URL.
         */
        public int mPosition;
        private TextView tv_title, tv_content;
        private ImageView iv_video_like, iv_video_collection, iv_video_comments, iv_video_share, iv_video_down;
        private RelativeLayout rl_focus_on;
        private SimpleDraweeView iv_video_head;
        private LinearLayout ll_carry_product;
        private TextView tv_xiedai_product_name;

        VideoHolder(View itemView) {
            super(itemView);
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            // The thumbnail, title and content views are found inside the TikTokView child, while
            // the other views are found from the whole row.
            thumb = mTikTokView.findViewById(R.id.iv_thumb);
            tv_title = mTikTokView.findViewById(R.id.tv_title);
            tv_content = mTikTokView.findViewById(R.id.tv_content);
            mPlayerContainer = itemView.findViewById(R.id.container);
            iv_video_like = itemView.findViewById(R.id.iv_video_like);
            iv_video_collection = itemView.findViewById(R.id.iv_video_collection);
            iv_video_comments = itemView.findViewById(R.id.iv_video_comments);
            rl_focus_on = itemView.findViewById(R.id.rl_focus_on);
            iv_video_share = itemView.findViewById(R.id.iv_video_share);
            iv_video_head = itemView.findViewById(R.id.iv_video_head);
            iv_video_down = itemView.findViewById(R.id.iv_video_down);
            ll_carry_product = itemView.findViewById(R.id.ll_carry_product);
            tv_xiedai_product_name = itemView.findViewById(R.id.tv_xiedai_product_name);
            // Stores the holder on the row view so code that holds only the view can get back to
            // its holder.
            itemView.setTag(this);
        }
    }

    //截取视频首帧，并按 kind 缩放
    public static Bitmap createVideoThumbnail(final String uri, int kind) {
        // Returns null when the source cannot be opened or gives no frame. A null uri also ends
        // here, because the NullPointerException from startsWith is caught as a RuntimeException.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Network URIs go through the overload that takes a header map, here an empty one;
            // anything else is treated as a local path.
            if (uri.startsWith("http://")
                    || uri.startsWith("https://")
                    || uri.startsWith("widevine://")) {
                retriever.setDataSource(uri, new Hashtable<String, String>());
            } else {
                retriever.setDataSource(uri);
            }
            // Takes the sync frame closest to time zero, which is usually the first key frame.
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Released in finally so the native retriever is freed on success and on failure;
                // errors during release are only printed.
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                ex.printStackTrace();
            }
        }

        if (bitmap == null) return null;

        // MINI_KIND scales the longer side down to 512 and keeps the aspect ratio. For example,
        // 1920x1080 gives a scale of 512/1920, about 0.2667, so the result is 512x288. Frames that
        // are already 512 or smaller are returned unchanged.
        if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int max = Math.max(w, h);
            if (max > 512) {
                float scale = 512f / max;
                int w1 = Math.round(scale * w);
                int h1 = Math.round(scale * h);
                bitmap = Bitmap.createScaledBitmap(bitmap, w1, h1, true);
            }
        } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
            // MICRO_KIND centre-crops to 96x96 and recycles the full-size frame. Any other kind
            // returns the frame at its original size.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }


    /**
     * Loads a video frame taken at 1,000,000 microseconds, that is one second in, as a
     * centre-cropped cover. The default image is shown while loading and again on error.
     */
    public static void loadCover(ImageView imageView, String url, Context context) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The options are installed as the defaults of the request manager for this context, and
        // then the load applies them.
        Glide.with(context).setDefaultRequestOptions(
                new RequestOptions()
                        .frame(1000000)
                        .centerCrop()
                        .error(R.drawable.default_image)
                        .placeholder(R.drawable.default_image))
                .load(url)
                .into(imageView);
    }

}
