/*
 * Pairs an article class with its collection class, which ArticleDataLoader uses both as the Gson
 * target type and for reflective creation of error results.
 */
package com.rentadex.android.domain;

public class ArticleTypes {

	private Class<? extends Article> articleType;
	private Class<? extends ArticleCollection> collectionType;
	
	public ArticleTypes(Class<? extends Article> type, Class<? extends ArticleCollection> collection){
		this.articleType = type;
		this.collectionType = collection;
	}

	
	public Class<? extends Article> getArticleType(){
		return articleType;
	}
	
	public Class<? extends ArticleCollection> getCollectionType(){
		return collectionType;
	}
}
