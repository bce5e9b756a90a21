/*
 * Handles /mskick by checking the permission node from the config. While command_aviable is true,
 * it stops the MS count-up, starts the transfer at once and clears the flag, so later calls only
 * get the "already" message. MS also reads the flag when the count-up reaches its stop second.
 */
package com.lanneria.KickStop.commands;

import com.lanneria.KickStop.MS;
import com.lanneria.KickStop.util.MSG;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MsCMD implements CommandExecutor {
	private MS core;
	public MsCMD(MS main){
		core = main;
	}

	MSG msg = new MSG(core);
	/**
	 * Starts true and is set to false only in onCommand below.
	 */
	public Boolean command_aviable = true;


	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Player p = null;
		if(sender instanceof Player){
			p = (Player) sender;
		}
		if(command.getName().equalsIgnoreCase("mskick")){
			String not_permissions = core.getConfig().getString("message.not-permissions");
			String debuglog = core.getConfig().getString("message.debug.already");
			String already = core.getConfig().getString("message.already");
			String command_permission = core.getConfig().getString("command.permission");
			// The permission node is read from command.permission on every call, so config reloads
			// apply without a restart.
			if(sender.hasPermission(command_permission)){
				if (!command_aviable) {
					System.out.println(ChatColor.translateAlternateColorCodes('&', debuglog));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', already));
					return true;
				}else {
					// The count-up task is cancelled first, so it cannot reach stop and start
					// the transfer again.
					core.stopCountUp();
					core.startTransfer();
					command_aviable = false;
				}
			}else{
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&' ,not_permissions));
			}
		}
		return true;
	}
}
