/*
 * Derives display labels and image URLs for products and sales targets, turning stored image paths
 * into URLs through CommonUtils.getImageUrl.
 */
package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductImageDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class ProductHelper {

  public static List<String> getImagePaths(SalesTarget salesTarget) {
    // The path list is built from the target's createdBy value. salesTarget must not be null,
    // because it is dereferenced directly.
    return CommonUtils.toStringList(salesTarget.getCreatedBy());
  }

  public static String getProductLabel(Context context, ProductDTO product) {
    String name = null;
    String code = null;
    if (product != null) {
      name = product.getName();
      code = product.getCode();
    }
    // A null product still yields a label, with a null name and code passed to the formatter.
    return NameCodeFormatter.formatNameAndCode(context, name, code);
  }

  public static String getFirstImagePath(SalesTarget salesTarget) {
    List<String> imagePaths = getImagePaths(salesTarget);
    return getFirstElement(imagePaths);
  }

  public static String getFirstProductImageUrl(ProductDTO product) {
    if (product == null) {
      return null;
    }
    List<ProductImageDTO> imageList = product.getProductImageList();
    if (CommonUtils.isNotEmpty(imageList)) {
      // Only the first image is examined: if it is null or has no text, the result is null even
      // when later images exist.
      ProductImageDTO productImageDTO = imageList.get(0);
      if (productImageDTO != null && CommonUtils.hasText(productImageDTO.getImage())) {
        return CommonUtils.getImageUrl(productImageDTO.getImage());
      }
    }
    return null;
  }

  public static String getFirstElement(List<String> imagePaths) {
    // Returns the URL of the first path, or null when CommonUtils.isNotEmpty rejects the list.
    if (CommonUtils.isNotEmpty(imagePaths)) {
      return CommonUtils.getImageUrl(imagePaths.get(0));
    }
    return null;
  }
}
