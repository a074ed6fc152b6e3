/*
 * Converts products between ProductDTO and SalesTarget, whose fields hold product data under other
 * names, and wraps SalesTarget rows in Measure objects. toProductEntity and toProductDTO use the
 * same field pairing, but the description and image list only travel into the entity, and
 * toProductSummaryDTO carries just id and name. Every single-item method returns null for null
 * input, and both list methods return null for a null list.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductImageDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductMapper {

	public static SalesTarget toProductEntity(ProductDTO productDto) {
		SalesTarget product = null;
		if (productDto != null) {
			product = new SalesTarget();
			// The pairing is id to regionId, code to regionName, name to code, trade price to
			// targetAmount, MRP to achievedAmount, VAT to progress, and default discount to
			// incentive. toProductDTO reads the same fields back.
			product.setRegionId(productDto.getId());
			product.setRegionName(productDto.getCode());
			product.setCode(productDto.getName());
			product.setTargetAmount(productDto.getTradePrice());
			product.setAchievedAmount(productDto.getMrp());
			product.setProgress(productDto.getVat());
			product.setIncentive(productDto.getDefaultDiscount());
			ProductBrandDTO brandDto = productDto.getProductBrand();
			if (brandDto != null) {
				product.setPeriodId(brandDto.getId());
				product.setPeriodName(brandDto.getName());
			}
			// The commercial, sample and gift flags are kept in active, synced and deleted.
			product.setActive(productDto.getCommercial());
			product.setSynced(productDto.getSample());
			product.setDeleted(productDto.getGift());
			product.setRemarks(productDto.getDescription());
			// product image
			List<ProductImageDTO> imageList = productDto.getProductImageList();
			// Null entries and images without text are skipped. A list made only of such entries
			// still passes an empty list to joinList, while an empty image list leaves createdBy
			// unset.
			if (CommonUtils.isNotEmpty(imageList)) {
				List<String> images = new ArrayList<>();
				for (ProductImageDTO img : imageList) {
					if (img != null) {
						String imageUrl = img.getImage();
						if (CommonUtils.hasText(imageUrl)) {
							images.add(CommonUtils.getImageUrl(imageUrl));
						}
					}
				}
				product.setCreatedBy(CommonUtils.joinList(images));
			}
		}
		return product;
	}

	public static List<SalesTarget> toProductEntityList(List<ProductDTO> productDtoList) {
		List<SalesTarget> productList = null;
		if (productDtoList != null) {
			productList = new ArrayList<>();
			for (ProductDTO p : productDtoList) {
				productList.add(toProductEntity(p));
			}
		}
		return productList;
	}

	public static ProductDTO toProductDTO(SalesTarget product) {
		ProductDTO productDTO = null;
		if (product != null) {
			productDTO = new ProductDTO();
			productDTO.setId(product.getRegionId());
			productDTO.setCode(product.getRegionName());
			productDTO.setName(product.getCode());
			productDTO.setTradePrice(product.getTargetAmount());
			productDTO.setMrp(product.getAchievedAmount());
			productDTO.setVat(product.getProgress());
			productDTO.setDefaultDiscount(product.getIncentive());
			// A brand DTO is always built, even if the period fields were never set.
			ProductBrandDTO brandDTO = new ProductBrandDTO();
			brandDTO.setId(product.getPeriodId());
			brandDTO.setName(product.getPeriodName());
			productDTO.setProductBrand(brandDTO);
			productDTO.setCommercial(product.getActive());
			productDTO.setSample(product.getSynced());
			productDTO.setGift(product.getDeleted());
		}
		return productDTO;
	}

	public static ProductDTO toProductSummaryDTO(SalesTarget product) {
		ProductDTO productDTO = null;
		if (product != null) {
			productDTO = new ProductDTO();
			productDTO.setId(product.getRegionId());
			productDTO.setName(product.getCode());
		}
		return productDTO;
	}

	public static Measure toProductViewModel(SalesTarget salesTarget) {
		if(salesTarget == null) {
			return null;
		}
		Measure measure = new Measure();
		measure.setOwner(salesTarget);;
		return measure;
	}
	
	public static List<Measure> toProductViewModelList(List<SalesTarget> productList) {
		List<Measure> measureList = null;
		if(productList != null) {
			measureList = new ArrayList<>();
			for(SalesTarget product: productList) {
				measureList.add(toProductViewModel(product));
			}
		}
		return measureList;
	}
}
