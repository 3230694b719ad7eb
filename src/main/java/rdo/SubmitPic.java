package rdo;

public class SubmitPic 
{
	String picUrl;
	String submitUrl;
	
	public String getPicUrl()
	{
		return picUrl;
	}
	
	public void setPicUrl(String picUrl)
	{
		this.picUrl = picUrl;
	}
	
	public String getSubmitUrl()
	{
		return submitUrl;
	}
	
	public void setSubmitUrl(String submitUrl)
	{
		this.submitUrl = submitUrl;
	}
}
