/*
 * Flattens the site-product-line links of SiteDTO objects into Feedback rows, one per link that
 * has a product line. Each row takes the link id as customerId and the owning site id as
 * employeeId. The product line id and name become productId and comment. Both methods build a
 * fresh list that is empty rather than null, skipping null sites, links and product lines.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.Feedback;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.dto.SiteProductLineDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SiteProductLineMapper {

	public static List<Feedback> toSiteProductLines(SiteDTO dto) {
		List<Feedback> feedbackList = new ArrayList<Feedback>();
		if (dto != null) {
			List<SiteProductLineDTO> siteProductLineList = dto.getSiteProductLineList();
			if (CommonUtils.isNotEmpty(siteProductLineList)) {
				for (SiteProductLineDTO siteProductLineDto : siteProductLineList) {
					if (siteProductLineDto != null) {
						ProductLineDTO productLine = siteProductLineDto.getProductLine();
						if (productLine != null) {
							Feedback feedback = new Feedback();
							feedback.setCustomerId(siteProductLineDto.getId());
							feedback.setEmployeeId(dto.getId());
							feedback.setProductId(productLine.getId());
							feedback.setComment(productLine.getName());
							feedbackList.add(feedback);
						}
					}
				}
			}
		}
		return feedbackList;
	}

	/**
	 * Appends each site's rows in input order. For example, sites with 1 and 2 usable links yield
	 * 3 Feedback rows, and a null site adds none.
	 */
	public static List<Feedback> toSiteProductLineList(List<SiteDTO> dtoList) {
		List<Feedback> feedbackList = new ArrayList<Feedback>();
		if (dtoList != null) {
			for (SiteDTO dto : dtoList) {
				feedbackList.addAll(toSiteProductLines(dto));
			}
		}
		return feedbackList;
	}

}
