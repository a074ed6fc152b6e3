/*
 * Flattens user DTOs into UserEntity objects and turns entities into RecordRef options. The role,
 * its market level and the user's markets are reduced to ids, names and a rank on the entity. List
 * conversions return null for a null list and keep null elements as null entries.
 */
package com.dalveno.generic.database.mapper;

import com.dalveno.generic.database.entity.UserEntity;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserMarketDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UserMapper {

	public static UserEntity toUserEntity(UserDTO dto) {
		UserEntity userEntity = null;
		if (dto != null) {
			userEntity = new UserEntity();
			userEntity.setId(dto.getId());
			userEntity.setName(dto.getName());
			userEntity.setCode(dto.getCode());
			userEntity.setDesignation(dto.getDesignation());
			// Role id and role name are set only when a role is present, and market level id and
			// rank only when that role also has a market level.
			UserRoleDTO userRoleDto = dto.getUserRole();
			if (userRoleDto != null) {
				userEntity.setUserRoleId(userRoleDto.getId());
				userEntity.setUserRoleName(userRoleDto.getName());
				MarketLevelDTO marketLevelDto = userRoleDto.getMarketLevel();
				if (marketLevelDto != null) {
					userEntity.setMarketLevelId(marketLevelDto.getId());
					userEntity.setRank(marketLevelDto.getRank());
				}
			}
			List<UserMarketDTO> userMarketDtoList = dto.getUserMarketList();
			// Example: markets 5 (parents 1, 2) and 6 (parent 1) give [5, 1, 2, 6, 1]; ids are not
			// de-duplicated before joining. With no markets the joined list is left unset.
			if (CommonUtils.isNotEmpty(userMarketDtoList)) {
				// ids of the user's markets together with all of their parent markets
				List<Long> marketIdList = new ArrayList<>();
				for (UserMarketDTO userMarketDto : userMarketDtoList) {
					if (userMarketDto != null) {
						MarketDTO marketDto = userMarketDto.getMarket();
						if (marketDto != null) {
							marketIdList.add(marketDto.getId());
							List<MarketDTO> parentMarketDtoList = marketDto
									.getParentList();
							if (CommonUtils.isNotEmpty(parentMarketDtoList)) {
								for (MarketDTO parentMarketDto : parentMarketDtoList) {
									if (parentMarketDto != null) {
										marketIdList.add(parentMarketDto
												.getId());
									}
								}
							}
						}
					}
				}
				userEntity.setAllMarketIdList(CommonUtils.joinList(marketIdList));
			}
			userEntity.setImage(dto.getImage());
		}
		return userEntity;
	}

	public static List<UserEntity> toUserEntities(List<UserDTO> dtoList) {
		List<UserEntity> entityList = null;
		if (dtoList != null) {
			entityList = new ArrayList<>();
			for (UserDTO dto : dtoList) {
				entityList.add(toUserEntity(dto));
			}
		}
		return entityList;
	}

	/**
	 * Returns null for a null entity; otherwise an option carrying the entity's id, name and code.
	 */
	public static RecordRef toUserOption(UserEntity entity) {
		RecordRef recordRef = null;
		if (entity != null) {
			recordRef = new RecordRef(entity.getId(), entity.getName(), entity.getCode());
		}
		return recordRef;
	}

	public static List<RecordRef> toUserOptions(List<UserEntity> entityList) {
		List<RecordRef> recordRefList = null;
		if (entityList != null) {
			recordRefList = new ArrayList<>();
			for (UserEntity entity : entityList) {
				recordRefList.add(toUserOption(entity));
			}
		}
		return recordRefList;
	}
}
