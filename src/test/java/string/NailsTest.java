/*
 * Tests a robot's behaviour by giving it a reflective proxy peer that records each action call as
 * a string and answers every getter with zero, except the gun heading. Each unit test runs one
 * handler on a fresh robot and compares the recorded call list with the expected one. One test
 * instead runs a real engine battle between two copies of the robot.
 */
package string;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.function.Consumer;

import org.junit.Test;

import robocode.*;
import robocode.control.*;
import robocode.control.events.*;
import robocode.robotinterfaces.peer.*;

public class NailsTest {

	/**
	 * Builds the call log for one job; `gun` is the gun heading in degrees that the proxy reports.
	 */
	private List<String> calls(double gun, Consumer<Nails> job) {
		List<String> calls = new ArrayList<String>();
		Nails nails = new Nails();
		nails.setPeer((IBasicRobotPeer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IStandardRobotPeer.class }, (proxy, m, a) -> {
			String name = m.getName();
			// Getters and execute return 0.0 and are not logged, so blocking moves finish at once.
			if (name.startsWith("get") || name.equals("execute")) {
				return name.equals("getGunHeading") ? Math.toRadians(gun) : 0.0;
			}
			// Throwing once nine calls are logged ends endless loops such as run's; the catch
			// below swallows it.
			if (calls.size() == 9) {
				throw new IllegalStateException();
			}
			// Turn arguments arrive in radians and are logged as rounded degrees, so 20 degrees is
			// logged as "turnBody 20".
			calls.add(a == null ? name : name + " " + (name.startsWith("turn") ? Math.round(Math.toDegrees((Double) a[0])) : a[0]));
			return null;
		}));
		try {
			job.accept(nails);
		} catch (IllegalStateException e) {
		}
		return calls;
	}

	private void assertTurn(String call, int min, int max) {
		// Strips the prefix so a turn whose exact angle is not fixed can be checked against a
		// range.
		long turn = Long.parseLong(call.replace("turnBody ", ""));
		assertTrue(call, turn >= min && turn <= max);
	}

	@Test
	public void fightsInRobocodeBattle() {
		RobocodeEngine engine = new RobocodeEngine(new File("target"));
		// A one-slot array lets the anonymous listener hand back the results.
		BattleResults[][] results = new BattleResults[1][];
		engine.addBattleListener(new BattleAdaptor() {
			public void onBattleCompleted(BattleCompletedEvent e) {
				results[0] = e.getIndexedResults();
			}
		});
		// Three rounds between two copies; true blocks until the battle ends.
		engine.runBattle(new BattleSpecification(3, new BattlefieldSpecification(), engine.getLocalRepository("string.Nails*,string.Nails*")), true);
		engine.close();
		assertTrue(results[0][0].getBulletDamage() + results[0][1].getBulletDamage() > 0);
		assertTrue(results[0][0].getFirsts() + results[0][1].getFirsts() > 0);
	}

	@Test
	public void runDrivesTurnsAndScansInALoop() {
		List<String> calls = calls(0, n -> n.run());
		// Call 5 is a turn with an unfixed angle, so it is range-checked and removed before the
		// exact comparison.
		assertTurn(calls.remove(5), -90, 90);
		assertEquals(Arrays.asList("setBodyColor " + Color.blue, "setGunColor " + Color.lightGray, "setRadarColor " + Color.white, "move 400.0", "rescan", "move 300.0", "rescan", "move 400.0"), calls);
	}

	@Test
	public void scannedRobotTurnsAimsAndFires() {
		assertEquals(Arrays.asList("turnBody 20", "setFire 5.0", "setFire 3.0"), calls(0, n -> n.onScannedRobot(new ScannedRobotEvent("x", 100, Math.toRadians(20), 50, 0, 0))));
		// A gun heading of 30 adds a turnGun -30 before each shot; heading 0 adds none.
		assertEquals(Arrays.asList("turnBody 20", "turnGun -30", "setFire 5.0", "turnGun -30", "setFire 3.0"), calls(30, n -> n.onScannedRobot(new ScannedRobotEvent("x", 100, Math.toRadians(20), 50, 0, 0))));
	}

	@Test
	public void hitByBulletTurnsAwayFiresAndFlees() {
		assertEquals(Arrays.asList("turnBody -150", "turnGun -30", "setFire 1.0", "turnBody 165", "move 4000.0"), calls(30, n -> n.onHitByBullet(new HitByBulletEvent(Math.toRadians(30), null))));
	}

	@Test
	public void hitWallTurnsAwayAndDrives() {
		List<String> calls = calls(0, n -> n.onHitWall(new HitWallEvent(-1)));
		assertTurn(calls.get(0), 80, 180);
		assertEquals("move 500.0", calls.get(1));
		assertTurn(calls(0, n -> n.onHitWall(new HitWallEvent(1))).get(0), -180, -80);
	}

	@Test
	public void hitRobotTurnsAimsAndFiresTwice() {
		assertEquals(Arrays.asList("turnBody 30", "turnGun 30", "setFire 5.0", "setFire 5.0"), calls(-30, n -> n.onHitRobot(new HitRobotEvent("x", Math.toRadians(30), 100, false))));
	}

	@Test
	public void winSpinsBodyAndGun() {
		// The spin repeats until the call cap, so only the first four calls are compared.
		assertEquals(Arrays.asList("turnBody 360", "turnGun -360", "turnBody 360", "turnGun -360"), calls(0, n -> n.onWin(null)).subList(0, 4));
	}
}
