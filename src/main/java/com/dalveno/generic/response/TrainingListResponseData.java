/*
 * Fixes BaseListResponseData's element type to TrainingDTO for training list answers.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TrainingDTO;

public class TrainingListResponseData extends BaseListResponseData<TrainingDTO> {
}
