/*
 * Builds a list row with a square image on the left and one title line, themed through AppManager
 * colours and ThemeDrawables. getLeftImageView and getContentView each create a fresh view and
 * store it in a field. setImageBitmap and setImageResource act on the image view created most
 * recently, so getLeftImageView must run before either setter.
 */
package app.ui.listitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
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
 * 左圖右字(一行)，利用現有的ImageContentView
 */
public class OneLineImageItemView extends ImageContentView
{
    private LinearLayout contentView;
    private TextView titleView;
    private ImageView imageView;

    public OneLineImageItemView(Context context)
    {
        super(context);

        // 設定 root 根背景色
        getRootLayout().setBackground(ThemeDrawables.getInstance().getListItemBackground());

        // The indicator icon is looked up by resource name at runtime instead of through a
        // compiled R id.
        setIndicatorImage(AppManager.getInstance().getMipmapId("btn_listcore_indicatorright_std_n"));
    }

    private LinearLayout setContentView()
    {
        // Inflated with attachToRoot false, so the container only supplies layout parameters. The
        // returned view is not yet added to it.
        contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_one_line_content, getContentViewContainer(), false);
        titleView = contentView.findViewById(R.id.tv_title);

        contentView.setBackgroundColor(AppManager.getInstance().getThemeColor("common_list_background"));
        titleView.setTextColor(AppManager.getInstance().getThemeColor("common_list_main_text"));

        return contentView;
    }

    private ImageView setLeftImageView()
    {
        int imageSizeId = R.dimen.one_line_image_size;
        // Width and height both come from the same dimension, so the image is square. CENTER_CROP
        // fills that square and crops whatever overflows.
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(imageSizeId),
                                                                          mContext.getResources().getDimensionPixelSize(imageSizeId));
        imageView = new ImageView(mContext);
        imageView.setId(R.id.iv_left_image);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(imgParams);
        // This placeholder colour shows behind the image until a bitmap or resource is set.
        imageView.setBackgroundColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("image_placeholder")));
        return imageView;
    }

    @Override
    public ImageView getLeftImageView()
    {
        // Every call builds a new ImageView and replaces the field, so the setters always act on
        // the view from the latest call.
        return setLeftImageView();
    }

    @Override
    public OneLineImageItemView setImageBitmap(Bitmap bitmap)
    {
        imageView.setImageBitmap(bitmap);

        return this;
    }

    @Override
    public OneLineImageItemView setImageResource(int resId)
    {
        imageView.setImageResource(resId);

        return this;
    }

    @Override
    public LinearLayout getContentView()
    {
        return setContentView();
    }
}
