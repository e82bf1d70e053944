/*
 * Wraps a list of ChatDto dialog entries. dialog_list starts as an empty ArrayList, so a fresh
 * instance returns an empty list, not null.
 */
package com.garridor.dto;

import java.util.ArrayList;
import java.util.List;

public class GetDialogListResDto {
	private List<ChatDto> dialog_list = new ArrayList<ChatDto>();

	public List<ChatDto> getDialog_list() {
		return dialog_list;
	}

	public void setDialog_list(List<ChatDto> dialog_list) {
		this.dialog_list = dialog_list;
	}

	@Override
	public String toString() {
		return "GetDialogListResDto [dialog_list=" + dialog_list + "]";
	}	
}
