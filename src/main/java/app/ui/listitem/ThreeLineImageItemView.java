/*
 * Builds a list row with a square image on the left and three text lines: title, subtitle and
 * detail. Each line takes its own AppManager theme colour, and the row background comes from
 * ThemeDrawables. As in the one-line row, getLeftImageView and getContentView each create a new
 * view and store it. The image setters act on the image view created last, so getLeftImageView
 * must run first. No indicator image is set in this row.
 */
package app.ui.listitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmmenu.R;

import app.config.AppManager;
import theme.ThemeDrawables;

/**
 * 左圖右字(三行)，利用現有的ImageContentView
 */
public class ThreeLineImageItemView extends ImageContentView
{
    private LinearLayout contentView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView detailView;
    private ImageView imageView;

    public ThreeLineImageItemView(Context context)
    {
        super(context);

        // 設定 root 根背景色
        getRootLayout().setBackground(ThemeDrawables.getInstance().getListItemBackground());
    }

    private View setContentView()
    {
        // Not attached to the container: the caller places the returned view, and the container
        // only shapes its layout parameters.
        contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_three_line_content, getContentViewContainer(), false);
        titleView = contentView.findViewById(R.id.tv_title);
        subtitleView = contentView.findViewById(R.id.tv_subtitle);
        detailView = contentView.findViewById(R.id.tv_detail);

        // Each text line gets a colour matching its role, taken from the main, second and
        // emphasize theme keys.
        contentView.setBackgroundColor(AppManager.getInstance().getThemeColor("common_list_background"));
        titleView.setTextColor(AppManager.getInstance().getThemeColor("common_list_main_text"));
        subtitleView.setTextColor(AppManager.getInstance().getThemeColor("common_list_second_text"));
        detailView.setTextColor(AppManager.getInstance().getThemeColor("common_list_emphasize_text"));

        return contentView;
    }

    private ImageView setLeftImageView()
    {
        int imageSizeId = R.dimen.three_line_image_size;
        // Sized by three_line_image_size, so this image can differ in size from the one-line row's
        // image while still being square.
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(imageSizeId),
                                                                          mContext.getResources().getDimensionPixelSize(imageSizeId));
        imageView = new ImageView(mContext);
        imageView.setId(R.id.iv_left_image);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(imgParams);
        imageView.setBackgroundColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("image_placeholder")));
        return imageView;
    }

    @Override
    public ImageView getLeftImageView()
    {
        // Each call builds a new ImageView and replaces the field, so calling it twice leaves
        // setImageBitmap and setImageResource pointing at the second view.
        return setLeftImageView();
    }

    @Override
    public ThreeLineImageItemView setImageBitmap(Bitmap bitmap)
    {
        // imageView is only ever set by getLeftImageView, so this setter relies on that method
        // having been called on this row.
        imageView.setImageBitmap(bitmap);

        return this;
    }

    @Override
    public ThreeLineImageItemView setImageResource(int resId)
    {
        imageView.setImageResource(resId);

        return this;
    }

    @Override
    public View getContentView()
    {
        return setContentView();
    }
}
