/*
 * A container to which articles of one type can be added.
 */
package com.rentadex.android.domain;

public interface ArticleCollection<E extends Article> {
	
	public void add(E article);

}
