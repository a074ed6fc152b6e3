package com.dalveno.generic.dto;

import java.io.Serializable;

public class ChangePasswordDTO extends BaseEntityDTO implements Serializable {
}
