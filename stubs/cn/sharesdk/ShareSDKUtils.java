// Stand-in for ShareSDK: no share service here.
package cn.sharesdk;

public class ShareSDKUtils
{
	public static void prepare()
	{
	}
}
