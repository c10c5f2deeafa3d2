/*
 * Mutable holder for one feed ad's text, image and icon data, filled through setters and read
 * through getters. It also acts as an interaction listener: onClick, onClose and onShow forward to
 * the listener set by setInteractListener and do nothing until one is set. Fields are
 * package-private, so classes in this package may also write them directly.
 */
package com.hn.union.ad.sdk.platform;

import java.util.List;

/**
 * FEED广告信息
 */
public class HNFeedAdData implements IHNAdFeedInteractListener
{
	String adLogoText;
	String adLogoUrl;
	String adSource;
	String clickBtnText;
	String desc;
	
	/**
	 * Raw List types: the element type isn't enforced, and the lists are stored and returned as
	 * given, not copied.
	 */
	List iconUrls;
	List imageUrls;
	IHNAdFeedInteractListener mFeedInteractListener;
	String title;
	
	public String getAdLogoText()
	{
		return adLogoText;
	}
	
	/**
	 * 获取广告logo的Url
	 */
	public String getAdLogoUrl()
	{
		return adLogoUrl;
	}
	
	/**
	 * 获取广告来源
	 */
	public String getAdSource()
	{
		return adSource;
	}
	
	/**
	 * 获取按钮文字
	 */
	public String getClickBtnText()
	{
		return clickBtnText;
	}
	
	/**
	 * 获取描述内容
	 */
	public String getDesc()
	{
		return desc;
	}
	
	/**
	 * 获取图标Url列表
	 */
	public List getIconUrls()
	{
		return iconUrls;
	}
	
	/**
	 * 获取图片url列表
	 */
	public List getImageUrls()
	{
		return imageUrls;
	}
	
	/**
	 * 获取标题
	 */
	public String getTitle()
	{
		return title;
	}
	
	@Override
	public void onClick()
	{
		IHNAdFeedInteractListener feedListener;
		// Reads the field into a local once, so the null check and the call use the same reference
		// even if setInteractListener runs in between.
		if ((feedListener = mFeedInteractListener) != null)
		{
			feedListener.onClick();
		}
	}
	
	
	@Override
	public void onClose()
	{
		IHNAdFeedInteractListener feedListener;
		if ((feedListener = mFeedInteractListener) != null)
		{
			feedListener.onClose();
		}
	}
	
	@Override
	public void onShow()
	{
		IHNAdFeedInteractListener feedListener;
		if ((feedListener = mFeedInteractListener) != null)
		{
			feedListener.onShow();
		}
	}
	
	public void setAdLogoText(String adLogoText)
	{
		this.adLogoText = adLogoText;
	}
	
	public void setAdLogoUrl(String adLogoUrl)
	{
		this.adLogoUrl = adLogoUrl;
	}
	
	public void setAdSource(String adSource)
	{
		this.adSource = adSource;
	}
	
	public void setClickBtnText(String clickBtnText)
	{
		this.clickBtnText = clickBtnText;
	}
	
	public void setDesc(String desc)
	{
		this.desc = desc;
	}
	
	public void setIconUrls(List iconUrls)
	{
		this.iconUrls = iconUrls;
	}
	
	public void setImageUrls(List imageUrls)
	{
		this.imageUrls = imageUrls;
	}
	
	/**
	 * Passing null turns the three callbacks back into no-ops.
	 */
	public void setInteractListener(IHNAdFeedInteractListener feedInteractListener)
	{
		mFeedInteractListener = feedInteractListener;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	@Override
	public String toString()
	{
		// The log text uses the ECFeedAdData label; the listener and the lists print through their
		// own toString.
		return "ECFeedAdData{" +
			"mFeedInteractListener=" + mFeedInteractListener +
			", title='" + title + '\'' +
			", desc='" + desc + '\'' +
			", iconUrls=" + iconUrls +
			", imageUrls=" + imageUrls +
			", clickBtnText='" + clickBtnText + '\'' +
			", adLogoText='" + adLogoText + '\'' +
			", adLogoUrl='" + adLogoUrl + '\'' +
			", adSource='" + adSource + '\'' +
			'}';
	}
}
