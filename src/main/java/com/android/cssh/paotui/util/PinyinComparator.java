package com.android.cssh.paotui.util;

import com.android.cssh.paotui.model.ContactSortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ContactSortModel> {

	public int compare(ContactSortModel o1, ContactSortModel o2) {
		// "@" always sorts first and "#" last; other letters use plain string order. Equal letters
		// compare equal, so entries under the same letter keep their order.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		}
		if (o1.getSortLetters().equals("@")|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
