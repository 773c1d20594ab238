/*
 * Holds one advertisement entry: its title, photo, article links and placement numbers.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.model.BaseBean;

public class VojsAdBean extends BaseBean {

	/**
	 * The fields are public and also have getters and setters, so direct writes and setter calls
	 * change the same state.
	 */
	public String title;
	public String photo;
	public String articleId;
	/**
	 * All numeric fields are boxed Integer and stay null until set, so unboxing one into an int
	 * before a null check throws NullPointerException.
	 */
	public Integer adType;
	public Integer adArea;
	public Integer position;
	public Integer period;
	public Integer articleType;
	public Integer nodeId;
	/**
	 * detailArticleId is kept separately from articleId; this class never derives one from the
	 * other.
	 */
	public String detailArticleId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public Integer getAdType() {
		return adType;
	}

	public void setAdType(Integer adType) {
		this.adType = adType;
	}

	public Integer getAdArea() {
		return adArea;
	}

	public void setAdArea(Integer adArea) {
		this.adArea = adArea;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public Integer getPeriod() {
		return period;
	}

	public void setPeriod(Integer period) {
		this.period = period;
	}

	public Integer getArticleType() {
		return articleType;
	}

	public void setArticleType(Integer articleType) {
		this.articleType = articleType;
	}

	public Integer getNodeId() {
		return nodeId;
	}

	public void setNodeId(Integer nodeId) {
		this.nodeId = nodeId;
	}

	public String getDetailArticleId() {
		return detailArticleId;
	}

	public void setDetailArticleId(String detailArticleId) {
		this.detailArticleId = detailArticleId;
	}

}
