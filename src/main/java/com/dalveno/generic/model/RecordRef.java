/*
 * Identity is the id alone: equals and hashCode ignore parent id, code, name and active flag, so
 * two refs with the same id but different names count as equal.
 */
package com.dalveno.generic.model;

import java.io.Serializable;

/**
 * A common type of entity which can contain only basic information e.g. id,
 * code, name, parent and active status
 */
public class RecordRef implements Serializable {

	private Long id;
	private Long parentId;
	private String code;
	private String name;
	private Boolean active;

	public RecordRef() {
		super();
	}

	public RecordRef(Long id) {
		super();
		this.id = id;
	}

	public RecordRef(Long id, String code) {
		super();
		this.id = id;
		this.code = code;
	}

	public RecordRef(Long id, String code, String name) {
		this(id, code);
		this.name = name;
	}

	public Boolean getActive() {
		return active;
	}

	public Long getId() {
		return id;
	}

	public Long getParentId() {
		return parentId;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof RecordRef))
			return false;
		RecordRef other = (RecordRef) obj;
		// Equal only when both ids are non-null and equal; if either id is null, distinct
		// instances never match, e.g. new RecordRef(null) equals only itself.
		if (id != null && other.id != null && id.equals(other.id))
			return true;
		return false;
	}

	@Override
	public int hashCode() {
		// Falls back to the identity hash when id is null, which agrees with equals treating
		// id-less refs as distinct. The id must not change while the ref is a key in a hash-based
		// collection.
		return id != null ? id.hashCode() : super.hashCode();
	}
}
