/*
 * Represents a product brand as plain fields with getters and setters: a name, its generic and
 * therapeutic groups, and a list of brand product lines. Jackson skips unknown incoming keys and
 * omits nulls, and Gson uses the @SerializedName keys.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy",
	"LastTimestamp" })
public class ProductBrandDTO extends BaseEntityDTO {

    // Kept and returned by reference with no copy, so a caller's edits to the returned list change
    // this brand.
    @SerializedName("BrandProductLineList")
    private List<BrandProductLineDTO> brandProductLineList;
    @SerializedName("GenericGroup")
    private GenericGroupDTO genericGroup;
    // Not checked for null or blank here.
    @SerializedName("Name")
    private String name;
    @SerializedName("TherapeuticGroup")
    private TherapeuticGroupDTO therapeuticGroup;

    public List<BrandProductLineDTO> getBrandProductLineList() {
	return brandProductLineList;
    }

    public GenericGroupDTO getGenericGroup() {
	return genericGroup;
    }

    public String getName() {
	return name;
    }

    public TherapeuticGroupDTO getTherapeuticGroup() {
	return therapeuticGroup;
    }

    public void setBrandProductLineList(List<BrandProductLineDTO> brandProductLineList) {
	this.brandProductLineList = brandProductLineList;
    }

    public void setGenericGroup(GenericGroupDTO genericGroup) {
	this.genericGroup = genericGroup;
    }

    public void setName(String name) {
	this.name = name;
    }

    public void setTherapeuticGroup(TherapeuticGroupDTO therapeuticGroup) {
	this.therapeuticGroup = therapeuticGroup;
    }
}
