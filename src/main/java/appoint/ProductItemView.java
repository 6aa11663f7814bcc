/*
 * Inflates and binds one product tile: the constructor finds the views and squares the image to
 * the given width, and bindItem fills image, prices and name from a ServiceProduct. The view's tag
 * holds this object so a caller holding only the View can get back to it.
 */
package appoint;

import app.image.ImageLoadHelper;
import app.json.ServiceProduct;
import app.util.NumberFormatUtils;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

public class ProductItemView {
	 private View rootView;
	 private ProductItemViews holder;
	 private BaseFragmentActivity activity;
	 
	 public ProductItemView(BaseFragmentActivity activity, int width) {
		 this.activity = activity;
		 this.rootView = LayoutInflater.from(activity).inflate(R.layout.list_item_product, null);
		 
		 this.holder = new ProductItemViews();
		 this.holder.image = (ImageView)rootView.findViewById(R.id.iv_product);
		 this.holder.priceNew = (TextView)rootView.findViewById(R.id.tv_price_new);
		 this.holder.name = (TextView)rootView.findViewById(R.id.tv_productname);
		 
		 this.holder.priceOld = (TextView)rootView.findViewById(R.id.tv_price_old);
		 // The flags are replaced as a pair, keeping anti-aliasing while striking through the old
		 // price.
		 this.holder.priceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG); 
		 
		 // Editing the existing layout params in place makes the image a width-by-width square
		 // once the view is laid out.
		 holder.image.getLayoutParams().height = width;
		 holder.image.getLayoutParams().width = width;
		 
		 rootView.setTag(this);
	 }
	
	 public static class ProductItemViews {
		 public ImageView image;
		 public TextView name;
		 public TextView priceNew;
		 private TextView priceOld;
	 }
	 
	 /**
	  * Each price is shown as the rmb string plus the NumberFormatUtils.toYuanFromCents result of
	  * its price field.
	  */
	 public void bindItem(ServiceProduct product) {
		 //加载图片
		 ImageLoadHelper.displayImage(product.serviceProductUrlBig, holder.image);
		 
		//最新价格
		 holder.priceNew.setText(new StringBuilder()
			.append(activity.getResources().getString(R.string.rmb))
			.append(NumberFormatUtils.toYuanFromCents(product.serviceProductPrice))
			.toString());
		 
		 //原价
		 holder.priceOld.setText(new StringBuilder()
			.append(activity.getResources().getString(R.string.rmb))
			.append(NumberFormatUtils.toYuanFromCents(product.oldProductPrice))
			.toString());
		 
		 holder.name.setText(product.serviceProductName);
	}
	 
	 public View getRootView() {
		return rootView;
	}
}
