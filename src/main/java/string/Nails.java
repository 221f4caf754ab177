package string;

import java.awt.Color;

import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.Robot;
import robocode.ScannedRobotEvent;
import robocode.WinEvent;

public class Nails extends Robot{

	public void run() {
	
		setColors(Color.blue, Color.lightGray, Color.white);
		
		while (true){
			ahead(400);
			// Turn is between 0 and 90 degrees; a random value of 0.5 gives 45.
			double turn = Math.random()*10*9;
			// Truncating gives an integer from 0 to 9, so five even and five odd values make left
			// and right turns equally likely.
			int roll = (int) (Math.random() * 10);
			scan();
			// even roll turns left, odd roll turns right
			if (roll % 2 == 0){
			turnLeft(turn);		
			} else {
				turnRight(turn);
			}
			ahead(300);
			
			scan();
		}
		
	}
	
	public void onScannedRobot(ScannedRobotEvent e) {

		// turn the robot body towards that robot
		turnRight(e.getBearing());

		// point the gun toward that robot
		double angle = getGunHeading() - getHeading();

		if (angle < 0) {
			turnGunRight(-angle);
		} else if (angle > 0) {
			turnGunLeft(angle);
		}
		// Robocode caps bullet power at 3, so this shot fires at power 3.
		fire(5);

		// the body now faces that robot, so its heading is the robot's direction
		double head = getHeading();
		double bodyside = getHeading();
		double gunnyside = getGunHeading();

		if (bodyside == gunnyside) {
			// gun is already facing the robot
			if (head == bodyside) {
				// fire the nail
				if (e.getDistance() < 10000) {
					fire(3);
				} else {
					fire(1);
				}

			}
		} // gunhead is towards the right of body
		else if (gunnyside > bodyside) {

			if (head > 180) {

				turnGunRight(head - gunnyside);

			} else {
				double xyz = gunnyside - bodyside;
				turnGunLeft(xyz);

			}
			if (e.getDistance() < 10000) {
				fire(3);
			} else {
				fire(1);
			}
		}// gunhead is towards the left of body
		else if (gunnyside < bodyside) {

			// >180
			if (head > 180) {

				double xyz = bodyside - gunnyside;
				turnGunRight(xyz);
			} else {
				// <180
				double xyz = bodyside - gunnyside;

				turnGunRight(xyz);

			}
			if (e.getDistance() < 10000) {
				fire(3);
			} else {
				fire(1);
			}
		}
	}

	public void onHitByBullet(HitByBulletEvent b) {

		// Turning by bearing minus 180 points the body away from the shot; a bearing of 30 turns
		// left 150.
		double turn = b.getBearing() - 180;
		turnRight(turn);
		double angle = getGunHeading() - getHeading();

		if (angle < 0) {
			turnGunRight(-angle);
		} else if (angle > 0) {
			turnGunLeft(angle);

		}

		fire(1);
		turnRight(135 + b.getBearing());
		ahead(4000);
	}

	public void onHitWall(HitWallEvent e) {
		
		
		double extra = Math.random()*100;
		// Turn is between 80 and 180 degrees.
		double turn = 80+extra;
		double bearing = e.getBearing();
		if (bearing<=0){
			turnRight(turn);
			ahead(500);
		} else if ( bearing > 0) {
			turnLeft(turn);
			ahead(500);
		}
		
		else {
			turnRight(180);
			ahead(500);
		}
		

	}

	public void onHitRobot(HitRobotEvent e) {
		
		turnRight(e.getBearing());
		
		double angle = getGunHeading() - getHeading();
		
		if (angle < 0) {
			turnGunRight(-angle);
		} else if (angle > 0) {
			turnGunLeft(angle);

		}
		
		fire(5);
		fire(5);

	}
	
	
	public void onWin(WinEvent e){
		// Spins until the round ends; each blocking turn finishes before the next starts.
		while(true){
		turnRight(360);
		turnGunLeft(360);
		}
	}
}
