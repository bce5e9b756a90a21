/*
 * Translates '&' color codes into Minecraft color codes, then sends the result to a player, prints
 * it to standard output, or returns it.
 */
package com.lanneria.KickStop.util;

import com.lanneria.KickStop.MS;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MSG {

	private MS core;
	
	public MSG(MS main){
		core = main;
	}
	
	public void msg(Player p, String msg){
		p.sendMessage(ChatColor.translateAlternateColorCodes('&' ,msg));
	}
	
	public void getConsole(String msg){
		System.out.println(ChatColor.translateAlternateColorCodes('&', msg));
	}
	
	public String Tittle(String msg){
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
}
