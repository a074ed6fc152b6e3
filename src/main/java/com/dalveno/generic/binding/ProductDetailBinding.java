/*
 * Abstract binding exposing a product detail screen's views: a product image, an image slider and
 * seven texts for title, subtitle, description, code, price, stock and quantity. It declares a
 * setter for the ProductDetailViewModel, which is held in a protected field.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.product.ProductDetailViewModel;
import com.daimajia.slider.library.SliderLayout;

public abstract class ProductDetailBinding extends ViewDataBinding {

  public final ImageView productImage;
  public final SliderLayout slider;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView descriptionText;
  public final TextView codeText;
  public final TextView priceText;
  public final TextView stockText;
  public final TextView quantityText;
  protected ProductDetailViewModel product;

  /**
   * The image parameter is stored as productImage. imageContainer is accepted but kept in no
   * field.
   */
  protected ProductDetailBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ImageView image,
      FrameLayout imageContainer,
      SliderLayout slider,
      TextView titleText,
      TextView subtitleText,
      TextView descriptionText,
      TextView codeText,
      TextView priceText,
      TextView stockText,
      TextView quantityText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productImage = image;
    this.slider = slider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.codeText = codeText;
    this.priceText = priceText;
    this.stockText = stockText;
    this.quantityText = quantityText;
  }

  public abstract void setProduct(ProductDetailViewModel product);
}
