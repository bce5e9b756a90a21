package com.lanneria.KickStop;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import standin.StandInServer;
import standin.StandInServer.StandInPlayer;

public class MSTest {
	/**
	 * JUnit makes a new instance per test, so each test gets a fresh server, which also becomes
	 * Bukkit's server.
	 */
	StandInServer server = new StandInServer(new File("target"));
	File config = new File("target/KickStop/config.yml");
	StandInPlayer alex = server.join("Alex", null);

	MS start() throws Exception {
		return (MS) server.load(new File("target/classes").toURI().toURL());
	}

	void ticks(int count) {
		for (int i = 0; i < count; i++) {
			assertTrue(server.running);
			server.tick();
		}
	}

	@Test
	public void countsUpProtectsSendsToLobbiesAndShutsDown() throws Exception {
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), "custom_countdown_time: 6\nalert: 3\nalerts: {one: 2}\npvp: {time: 2}\n".getBytes());
		start();
		ticks(61);
		assertFalse(server.hit(alex, alex));
		ticks(20);
		assertTrue(server.hit(alex, alex));
		ticks(21);
		assertTrue(alex.messages.toString().matches("\\[§eThe server stops in §c4 §eseconds., BungeeCord: Connect lobby[12], §eTo a lobby in §c2§e.]"));
		ticks(40);
		// Since ticks() asserts running before every tick, this pins the shutdown to exactly tick
		// 142 (61+20+21+40).
		assertFalse(server.running);
	}

	@Test
	public void msKickNeedsThePermissionAndStartsOnce() throws Exception {
		config.delete();
		start();
		assertTrue(config.exists());
		StandInPlayer op = server.join("Op", "kickstop.mskick");
		server.console("Alex /mskick");
		server.console("Op /mskick");
		server.console("Op /mskick");
		ticks(1);
		assertTrue(alex.messages.toString().matches("\\[§cNo permission., BungeeCord: Connect lobby[12], .*"));
		assertEquals("§cAlready started.", op.messages.get(0));
		ticks(80);
		assertFalse(server.running);
	}

	@Test
	public void msgTurnsAmpersandCodesIntoColours() throws Exception {
		MS ms = start();
		ms.msg.msg(alex, "&aHi &lAlex");
		assertEquals("[§aHi §lAlex]", alex.messages.toString());
		assertEquals("§cStop", ms.msg.Tittle("&cStop"));
	}
}
