/*
 * Tests for TrollToll that start the Server stub on a new temporary folder and load the plug-in's
 * compiled classes from target/classes into it. Each test types lines into the server, such as
 * join, op, look, click, wait and player commands like "alice /toll set 5". It then checks the
 * printed text, the block data, the balances, or the config.yml that the plug-in saved. Tests that
 * restart the server with stop and start keep the same folder, so the plug-in's files carry over
 * to the next start.
 */
package ixlara.trolltoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TrollTollTest {
	/**
	 * A new empty folder for each test, so block_config.txt and config.yml are written fresh each
	 * time.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;

	//Starts a server on the folder, with TrollToll from target/classes as its plug-in
	private void start() throws Exception {
		// The constructor points Bukkit.server at this server and enables Essentials before
		// TrollToll is loaded; load needs the plug-in already compiled with its plugin.yml.
		server = new Server(folder.getRoot());
		server.load(new File("target/classes"));
	}

	//alice, an op, and bob with 10 online, both looking at the bottom half of a spruce door
	private void door() throws Exception {
		start();
		// The bottom half is closed, with data 0. The top half has bit 0x8 set, which marks it as
		// the top half. Bob starts with 10 and both players face yaw 0.
		say("join alice", "op alice", "join bob", "money bob 10", "block 0 64 0 SPRUCE_DOOR", "block 0 65 0 SPRUCE_DOOR 8", "look alice 0 64 0", "look bob 0 64 0");
	}

	/**
	 * Each server.line call clears the server's output, so each line's text is gathered here
	 * before the next line wipes it. A failing line shows up as "error: ..." text, not as an
	 * exception.
	 */
	private String say(String... lines) {
		StringBuilder output = new StringBuilder();
		for (String line : lines) output.append(server.line(line));
		return output.toString();
	}

	private void assertSays(String text, String... lines) {
		String output = say(lines);
		// The printed output is the failure message, so a failed check shows what the server said.
		assertTrue(output, output.contains(text));
	}

	private File file(String name) {
		// The data folder name comes from the name in plugin.yml, which enable passes to init.
		return new File(folder.getRoot(), "plugins/TrollToll/" + name);
	}

	private YamlConfiguration config() {
		// Read from disk on each call, so checks see only what the plug-in has saved.
		return YamlConfiguration.loadConfiguration(file("config.yml"));
	}

	@Test
	public void startWritesBlockConfigAndReadsANameAddedByHand() throws Exception {
		start();
		List<String> names = Files.readAllLines(file("block_config.txt").toPath());
		// The default file written on the first start holds 22 names.
		assertEquals(22, names.size());
		assertTrue(names.containsAll(Arrays.asList("SPRUCE_DOOR", "TRAP_DOOR", "LEVER", "CHEST", "WORKBENCH")));
		say("join alice", "op alice", "look alice 5 64 5");
		// No block was ever set at 5 64 5, so it is AIR, which is not in the list.
		assertSays("This block is not able to contain a toll", "alice /toll set 5");
		say("stop");
		Files.write(file("block_config.txt").toPath(), "AIR\n".getBytes(), StandardOpenOption.APPEND);
		// The restart reads the file again. AIR is accepted only if start keeps the existing file
		// rather than rewriting it.
		start();
		say("join alice", "op alice", "look alice 5 64 5");
		assertSays("Successfully setup a toll costing 5 for block AIR", "alice /toll set 5");
	}

	@Test
	public void tollAlonePrintsTheUsage() throws Exception {
		door();
		assertEquals("[bob] [TrollToll] /toll remove\n[bob] [TrollToll] /toll set <price>\n"
				+ "[bob] [TrollToll] /toll set <price> <starttime> <endtime>\n[bob] [TrollToll] /toll set <price> <starttime> <endtime> <direction>\n", say("bob /toll"));
	}

	@Test
	public void setPutsTheTollOnBothHalvesOfADoor() throws Exception {
		door();
		assertSays("Successfully setup a toll costing 5 for block SPRUCE_DOOR", "alice /toll set 5");
		// Tolls are stored as owner.x,y,z.price.
		assertEquals(5, config().getInt("alice.0,64,0.price"));
		assertEquals(5, config().getInt("alice.0,65,0.price"));
	}

	@Test
	public void timedTollIsFreeOnlyInsideItsWindow() throws Exception {
		door();
		say("alice /toll set 5 1000 2000", "time 1500");
		assertSays("Opened SPRUCE_DOOR for free", "click bob");
		// 1500 lies inside the window from 1000 to 2000, while 2001 lies past it and is charged.
		assertSays("Opened SPRUCE_DOOR for $5", "time 2001", "click bob");
	}

	@Test
	public void directionTollIsFreeOnlyFromItsSide() throws Exception {
		door();
		say("alice /toll set 5 0 0 west", "time 6000");
		// A yaw of -90 becomes 270, and round(270/45) = 6 gives EAST in BlockFacing's table. A yaw
		// of 180 gives index 4, which is NORTH.
		assertSays("Opened SPRUCE_DOOR for free", "look bob 0 64 0 -90", "click bob");
		assertSays("Opened SPRUCE_DOOR for $5", "look bob 0 64 0 180", "click bob");
	}

	@Test
	public void removeTakesTheTollOffBothHalves() throws Exception {
		door();
		say("alice /toll set 5");
		assertSays("Successfully removed toll!", "alice /toll remove");
		assertFalse(config().contains("alice.0,64,0"));
		assertFalse(config().contains("alice.0,65,0"));
	}

	@Test
	public void clickChargesAndOpensThenShutsOrRefusesWithoutMoney() throws Exception {
		door();
		say("alice /toll set 6");
		assertSays("Opened SPRUCE_DOOR for $6", "click bob");
		// Bob goes from 10 to 4 and alice from 0 to 6. The bottom half's data goes from 0 to 4
		// because the click flipped bit 0x4.
		assertEquals("SPRUCE_DOOR 4\nbob has 4.0\nalice has 6.0\n", say("block 0 64 0", "money bob", "money alice"));
		// Within 25 ticks a scheduled task has shut the door again.
		assertEquals("SPRUCE_DOOR 0\n", say("wait 25", "block 0 64 0"));
		assertSays("Insufficent funds to open this toll!", "click bob");
		// The refused click was cancelled, so the door stayed shut and bob still has 4.
		assertEquals("SPRUCE_DOOR 0\nbob has 4.0\n", say("block 0 64 0", "money bob"));
	}

	@Test
	public void doorByItsTopHalfGateAndTrapDoorShutAgain() throws Exception {
		door();
		say("block 3 64 0 FENCE_GATE", "block 6 64 0 TRAP_DOOR", "money bob 0");
		for (String place : new String[] { "0 65 0", "3 64 0", "6 64 0" }) {
			// At 0 65 0 the toll and the click use the top half; the click opens the bottom half,
			// which is why 0 64 0 is checked.
			say("look alice " + place, "alice /toll set 0", "look bob " + place, "click bob");
		}
		assertEquals("SPRUCE_DOOR 4\nFENCE_GATE 4\nTRAP_DOOR 4\n", say("block 0 64 0", "block 3 64 0", "block 6 64 0"));
		assertEquals("SPRUCE_DOOR 0\nFENCE_GATE 0\nTRAP_DOOR 0\n", say("wait 25", "block 0 64 0", "block 3 64 0", "block 6 64 0"));
	}

	@Test
	public void onlyAnOpBreaksATollBlock() throws Exception {
		door();
		say("alice /toll set 5");
		// Bob is no op, so the break is cancelled and the door stays.
		assertSays("Insufficent permissions to break this toll!", "break bob");
		assertEquals("SPRUCE_DOOR 0\n", say("block 0 64 0"));
		assertSays("Successfully removed toll!", "break alice");
		assertEquals("AIR 0\n", say("block 0 64 0"));
		assertFalse(config().contains("alice.0,64,0"));
		assertFalse(config().contains("alice.0,65,0"));
	}

	@Test
	public void tollStillChargesAfterARestart() throws Exception {
		door();
		say("alice /toll set 5", "stop");
		start();
		// The new server has a new world, so the door is placed again. Alice need not be op for
		// her toll to charge.
		say("join alice", "join bob", "money bob 10", "block 0 64 0 SPRUCE_DOOR", "look bob 0 64 0");
		assertSays("Opened SPRUCE_DOOR for $5", "click bob");
	}

	@Test
	public void logToFileAppendsLinesToDataTxt() throws Exception {
		start();
		// The cast works because load's URLClassLoader asks its parent first, so TrollToll
		// resolves to the test's own class as long as the test class path holds target/classes.
		TrollToll plugin = (TrollToll) server.getPluginManager().getPlugin("TrollToll");
		plugin.logToFile("first");
		plugin.logToFile("second");
		// Each call appends one line, and the folder starts empty, so the file holds exactly these
		// two.
		assertEquals(Arrays.asList("first", "second"), Files.readAllLines(file("data.txt").toPath()));
	}

	@Test
	public void setRefusesBadArgumentsAndPlayersWithoutPermission() throws Exception {
		door();
		assertSays("Price has to be numeric!", "alice /toll set five");
		assertSays("Price/Time has to be numeric!", "alice /toll set 5 dawn 2000");
		// "up" is not a compass direction.
		assertSays("Fifth arguement can only be a direction!", "alice /toll set 5 0 0 up");
		assertSays("Insufficent permissions to use this command!", "bob /toll set 5");
		assertSays("Insufficent permissions to use this command!", "bob /toll remove");
		assertFalse(config().contains("alice"));
	}

	@Test
	public void setRefusesATollOnAboveOrBelowAnother() throws Exception {
		door();
		// Bob gets trolltoll.set but not op, so the refusals below come from alice's toll on the
		// chest at 0 70 0.
		say("block 0 70 0 CHEST", "block 0 71 0 CHEST", "block 0 69 0 CHEST", "look alice 0 70 0", "alice /toll set 5", "perm bob trolltoll.set");
		for (String place : new String[] { "0 70 0", "0 71 0", "0 69 0" }) {
			assertSays("block already contains a toll", "look bob " + place, "bob /toll set 5");
		}
		assertFalse(config().contains("bob"));
	}

	@Test
	public void removeLeavesAnotherPlayersToll() throws Exception {
		door();
		// Bob may remove tolls but owns none here, so alice's entry must stay.
		say("alice /toll set 5", "perm bob trolltoll.remove");
		assertSays("You don't own this toll or a toll isn't set!", "bob /toll remove");
		assertEquals(5, config().getInt("alice.0,64,0.price"));
	}

	@Test
	public void tollOfAnOfflineOwnerStillCharges() throws Exception {
		door();
		// Quit drops alice only from the online players; she stays known, so getOfflinePlayers
		// still lists her.
		say("alice /toll set 5", "quit alice");
		assertSays("Opened SPRUCE_DOOR for $5", "click bob");
	}
}
