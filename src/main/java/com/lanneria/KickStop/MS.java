/*
 * Runs a timed server stop as a Bukkit plugin. A once-per-second task counts seconds up from a
 * configured start, broadcasts alerts at configured seconds, and shields every online player from
 * damage near the end. At the configured stop second it switches to a second task. That task asks
 * BungeeCord each second to move every online player to a random lobby, then shuts the server down
 * when its countdown reaches zero. onEnable must read the flags and register the listener, channel
 * and command before the count-up starts. MsCMD can start the transfer early, and the static
 * notpvp list links the count-up task to the damage handler.
 */
package com.lanneria.KickStop;

import com.lanneria.KickStop.commands.MsCMD;
import com.lanneria.KickStop.util.MSG;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class MS extends JavaPlugin implements Listener{

	private Plugin pl;

	public Boolean debug;
    public Boolean alertmode;
    public Boolean cancelpvp;
    /**
     * Filled by the count-up task once the remaining seconds drop below antipvp; Damage cancels
     * hits on any player in it.
     */
    public static ArrayList<Player> notpvp = new ArrayList<Player>();

    MsCMD cmd = new MsCMD(this);
    MSG msg = new MSG(this);

	@Override
	public void onEnable() {
		pl = this;
		// Writes the bundled config.yml only if none exists, so the reads below find values.
		saveDefaultConfig();



			debug = getConfig().getBoolean("debug");
			alertmode = getConfig().getBoolean("alerts.usage");
			cancelpvp = getConfig().getBoolean("pvp.cancel");

    	getServer().getPluginManager().registerEvents(this, this);
		// The outgoing channel must be registered here or the sendPluginMessage call in conectar
		// cannot use it.
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		getCommand("mskick").setExecutor(cmd);
		startCountUp();
	}
	
	@Override
	public void onDisable() {
		pl = null;
	}
	

	public Plugin getMS(){
		return pl;
	}

    public String getRandomServer() {
        List<String> servers = getConfig().getStringList("lobbys.random");
        Random random = new Random();
        // Picks one name uniformly; an empty lobbys.random list makes nextInt(0) throw
        // IllegalArgumentException.
        int index = random.nextInt(servers.size());
        return servers.get(index);
    }

	// Asks BungeeCord to move the player to the given server
	public void conectar(Player player, String args){
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		
		try {
			// BungeeCord reads a "Connect" subchannel followed by the target server name.
			out.writeUTF("Connect");
			out.writeUTF(args);
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.sendPluginMessage(pl, "BungeeCord", b.toByteArray());
	}

	/**
	 * tiempo counts elapsed seconds and the transfer starts when it equals stop; e.g. initial 0
	 * and time 300 start it on the 300th run.
	 */
	public int tiempo = getConfig().getInt("custom_countdown_initial");
	int stop = getConfig().getInt("custom_countdown_time");
	int alert1 = getConfig().getInt("alerts.one");
	int alert2 = getConfig().getInt("alerts.two");
	int alert3 = getConfig().getInt("alerts.three");
	int alert4 = getConfig().getInt("alerts.four");
	public int antipvp = getConfig().getInt("pvp.time");

    int countUpTask;
	int transferTask;

	public void startCountUp(){
		// Runs on the main thread every 20 ticks (about one second), with the first run
		// immediately.
		countUpTask = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				tiempo++;
				// Remaining seconds; e.g. stop 300 and tiempo 290 give 10, which is below an
				// antipvp of 15, so every online player is added.
				int falta = (stop - tiempo);

				if(falta < antipvp){
					for(Player jugadores : Bukkit.getOnlinePlayers()){
						notpvp.add(jugadores);
					}
					if(debug) {
						String addplayers = getConfig().getString("message.debug.addplayers");
						System.out.println(ChatColor.translateAlternateColorCodes('&' ,addplayers));
					}
				}

				if(tiempo < stop) {
					if(debug) {
						String debugalert = getConfig().getString("message.debug.debug-alert").replaceAll("%elapsed%", String.valueOf(tiempo)).replaceAll("%missing%", String.valueOf(falta));
						System.out.println(ChatColor.translateAlternateColorCodes('&', debugalert));
					}
				}

				if(alertmode){
					// Alerts match on elapsed seconds but show remaining ones; e.g. alert1 240
					// with stop 300 broadcasts 60.
					if(tiempo == alert1 || tiempo == alert2 || tiempo == alert3 || tiempo == alert4) {
						String alerta2 = getConfig().getString("alerts.message").replaceAll("%time%", String.valueOf(falta));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', alerta2));
					}
				}

				// Only exact equality triggers this, so a tiempo already past stop never starts
				// the transfer.
				if(tiempo == stop) {
					if(!cmd.command_aviable){
						String debuglog2 = getConfig().getString("message.debug.already");
						System.out.println(ChatColor.translateAlternateColorCodes('&' ,debuglog2));
					}else {
					    stopCountUp();
					    startTransfer();
                    }
				}
			}
		}, 0L, 1*20L);
	}

	int tiempo2 = getConfig().getInt("alert");

	public void startTransfer(){
		transferTask = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				// Decremented before use, so with alert 10 the first broadcast shows 9 and
				// shutdown comes on the tenth run.
				tiempo2--;

 	           // Every run sends a fresh connect request with a newly chosen lobby, so players
 	           // still online are retried each second.
 	           for(Player c : Bukkit.getOnlinePlayers()){
					conectar(c, getRandomServer());
				}
				// No broadcast is sent at 1 or 0.
				if(tiempo2 > 1){
					String alert = getConfig().getString("message.alert").replaceAll("%time%", String.valueOf(tiempo2));
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&' ,alert));
				}

				if(tiempo2 == 0){
					// The task is cancelled before shutdown so it does not run again.
					stopTransfer();
					Bukkit.getServer().shutdown();
				}

			}
		}, 0L, 1*20L);
	}


	public void stopCountUp(){
		Bukkit.getScheduler().cancelTask(countUpTask);
	}
	
    public void stopTransfer(){
    	Bukkit.getScheduler().cancelTask(transferTask);
    }


	String info = getConfig().getString("pvp.message");
	@EventHandler(priority = EventPriority.HIGHEST)
	public void Damage(EntityDamageByEntityEvent event)
	{
		// Only player victims are checked; the damager's type does not matter.
		if (event.getEntity() instanceof Player)
		{
			Player jugador = (Player)event.getEntity();
			if(cancelpvp){
				if(notpvp.contains(jugador)){
					event.setCancelled(true);
				}
			}
		}
	}

}
