// Stand-in for HMS Core on the device: the role info that HMSAgent.Game.savePlayerInfo takes.
package com.huawei.hms.support.api.entity.game;

public class GamePlayerInfo
{
	public String rank;
	public String role;
	public String area;
	public String sociaty;
}
