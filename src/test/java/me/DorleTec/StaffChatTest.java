/*
 * Drives the plug-in through StandInServer with typed lines and compares everything it printed
 * against the expected messages. Each test starts a fresh server in its own temporary folder. run
 * returns everything written to the shared stream out so far, not just the latest run, so the
 * first test's second run returns only its own output because a bare stop prints nothing.
 */
package me.DorleTec;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.*;
import java.nio.file.*;

import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each job through the stand-in server, by typed lines as the start command reads them. */
class StaffChatTest
{
	/**
	 * The reply alice gets the first time /sc turns staff chat mode on.
	 */
	static final String NOW = "[to alice] §6You are now in staff chat mode.\n";
	/**
	 * The server writes config.yml under plugins/SimpleStaffChat inside this folder, so each test
	 * starts without one.
	 */
	@TempDir File root;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Autoflush lets each println reach out before run reads it.
	 */
	StandInServer start() throws Exception { return new StandInServer(root, new PrintStream(out, true, UTF_8)); }

	String run(StandInServer server, String... lines) throws Exception
	{
		// Input ending without stop also disables the plug-in, because run stops at the end of the
		// reader.
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString(UTF_8);
	}

	/**
	 * Uses the default prefix with its & codes translated; the sender's name is always red and the
	 * message is green.
	 */
	static String staff(String to, String from, String message) { return "[to " + to + "] §6[§4SimpleStaffChat§6] §r§c" + from + "§f: §a" + message + "\n"; }

	@Test
	void startWritesConfigAndLaterStartsKeepItsValues() throws Exception
	{
		run(start(), "stop");
		Path config = root.toPath().resolve("plugins/SimpleStaffChat/config.yml");
		assertEquals("# SimpleStaffChat Config.yml\nStaff chat prefix: '&6[&4SimpleStaffChat&6] '\nDefault staff chat colour: '&a'\n", Files.readString(config));
		// The file now has only a prefix, so the next save keeps that prefix and adds back the
		// missing colour default and the header.
		Files.writeString(config, "Staff chat prefix: '&e[S] '\n");
		assertEquals("[to console] §e[S] §r§cconsole§f: §ahi\n", run(start(), "console /sc hi"));
		assertEquals("# SimpleStaffChat Config.yml\nStaff chat prefix: '&e[S] '\nDefault staff chat colour: '&a'\n", Files.readString(config));
	}

	@Test
	void toggleNeedsAPlayer() throws Exception
	{
		assertEquals(NOW + "[to alice] §6You are no longer in staff chat mode.\n[to console] §cYou must be a player to use that command.\n",
				run(start(), "join alice ssc.chat ssc.toggle", "alice /sc", "alice /st", "console /staff"));
	}

	@Test
	void staffMessageGoesToReceiversAndOnceToItsSender() throws Exception
	{
		// Receivers get the line in join order and the sender gets one copy last, even alice, who
		// also holds ssc.receive. Only alice holds ssc.color, so her &b becomes §b while carl's
		// &bx loses its code and shows as x.
		assertEquals(staff("bob", "alice", "hi §bthere") + staff("alice", "alice", "hi §bthere") + staff("alice", "console", "yo") + staff("bob", "console", "yo")
				+ staff("console", "console", "yo") + staff("alice", "carl", "x") + staff("bob", "carl", "x") + staff("carl", "carl", "x"),
				run(start(), "join alice ssc.chat ssc.receive ssc.color", "join bob ssc.receive", "join carl ssc.chat", "alice /staff hi &bthere", "console /sc yo", "carl /sc &bx"));
	}

	@Test
	void staffChatModeDivertsChatAsTyped() throws Exception
	{
		// In staff chat mode the typed &bhi reaches staff untranslated, while carl's chat stays
		// public and goes to every online player.
		assertEquals(NOW + staff("bob", "alice", "&bhi") + staff("alice", "alice", "&bhi") + "[to alice] <carl> yo\n[to bob] <carl> yo\n[to carl] <carl> yo\n",
				run(start(), "join alice ssc.chat ssc.toggle", "join bob ssc.receive", "join carl", "alice /sc", "alice &bhi", "carl yo"));
	}

	public static class Canceller implements Listener
	{
		@EventHandler (priority = EventPriority.LOW)
		public void onChat(AsyncPlayerChatEvent event) { event.setCancelled(true); }
	}

	@Test
	void chatCancelledByAnotherListenerIsLeftAlone() throws Exception
	{
		StandInServer server = start();
		server.getPluginManager().registerEvents(new Canceller(), null);
		// With the chat cancelled at LOW priority, alice's line reaches no one, neither as a staff
		// message nor as public chat.
		assertEquals(NOW, run(server, "join alice ssc.chat ssc.toggle ssc.receive", "alice /sc", "alice hi"));
	}

	@Test
	void quitLeavesStaffChatMode() throws Exception
	{
		// After quitting and joining again, alice is no longer in staff chat mode, so her chat
		// goes public.
		assertEquals(NOW + "[to alice] <alice> hi\n", run(start(), "join alice ssc.chat ssc.toggle", "alice /sc", "quit alice", "join alice", "alice hi"));
	}

	@Test
	void infoAndUsageWithoutChatOrTogglePermission() throws Exception
	{
		// carl, with no permissions, gets gold and red lines. dave, with ssc.chat but not
		// ssc.toggle, gets blue and green lines and a usage line spaced differently.
		assertEquals("[to carl] §6SimpleStaffChat v1.0 developed by §cExampleAuthor\n[to carl] §9Usage: §a /sc [message]\n[to dave] §9SimpleStaffChat v1.0 developed by §aExampleAuthor\n[to dave] §9Usage:§a/sc [message]\n",
				run(start(), "join carl", "carl /sc", "join dave ssc.chat", "dave /sc"));
	}

	@Test
	void reloadEmptiesStaffListAndEnablesAgain() throws Exception
	{
		// Reload drops alice from staff chat mode, so hi goes public and the next /sc turns the
		// mode on again.
		assertEquals(NOW + "[to alice] <alice> hi\n" + NOW, run(start(), "join alice ssc.chat ssc.toggle", "alice /sc", "reload", "alice hi", "alice /sc"));
	}
}
