/*
 * Holds face landmark points and derives simple expression checks from the first face only.
 * detectBlink compares a distance ratio with the one kept from its previous call, so it should run
 * once per frame in order, and its first call only records a baseline. isMouthOpen and isSmiling
 * compare the same two point-pair distances against fixed thresholds.
 */
package com.zendavo.hdcamera2021.function.main.sensor;

import android.graphics.PointF;

public final class FaceLandmarks {
	public int faceCount = 0;
	public PointF[][] landmarks = null; // Array dimensions: [faceCount][landmarkCount]
	double previousRatio = 0.;
	boolean blinkDetected = false;
	
	public final boolean detectBlink()
	{	
		blinkDetected = false;
		
		if (faceCount > 0)
		{
			// Only faceCount is checked here, so landmarks[0] must exist and hold at least 47
			// points.
			PointF[] faceLandmarks = landmarks[0];
	
			// Distance from the midpoint of points 39 and 36 to point 43 becomes heightFactor.
			double meanEyeHeight = faceLandmarks[39].x + faceLandmarks[36].x;
			double noseHeight = faceLandmarks[43].x;
			double heightFactor = Math.pow(meanEyeHeight*0.5 - noseHeight, 2.);
			
			meanEyeHeight = faceLandmarks[39].y + faceLandmarks[36].y;
			noseHeight = faceLandmarks[43].y;
			heightFactor += Math.pow(meanEyeHeight*0.5 - noseHeight, 2.);
			
			heightFactor = Math.sqrt(heightFactor);
			
			double eyeDistance = Math.pow(faceLandmarks[46].x - faceLandmarks[43].x, 2.);
			eyeDistance += Math.pow(faceLandmarks[46].y - faceLandmarks[43].y, 2.);
			
			eyeDistance = Math.sqrt(eyeDistance);
			
			double ratio = heightFactor / eyeDistance;
	
			// A zero previous ratio means no baseline yet; with 0.40 before and 0.48 now, diff is
			// 0.2, above 0.15, so a blink is reported.
			if (previousRatio != 0.)
			{
				double diff = ratio - previousRatio;
				diff /= previousRatio;
				if (diff > .15)
					blinkDetected = true;
			}
			
			previousRatio = ratio;
		}
		return blinkDetected;
	}

	public final boolean isMouthOpen()
	{
		if (faceCount <= 0 || landmarks == null || landmarks.length == 0 || landmarks[0] == null)
			return false;
		
		double topHeight = distance(93, 87);
		double bottomWidth = distance(90, 84);
		
		// With a height of 20 and a width of 30, 20 exceeds 18, so the mouth counts as open.
		return topHeight > bottomWidth * 0.6;
	}
	
	private double distance(int i, int j)
	{
		double factor = Math.pow(landmarks[0][i].x - landmarks[0][j].x, 2.);
		factor += Math.pow(landmarks[0][i].y - landmarks[0][j].y, 2.);
		return Math.sqrt(factor);
	}
	
	public final boolean isSmiling()
	{
		if (faceCount <= 0 || landmarks == null || landmarks.length == 0 || landmarks[0] == null)
			return false;
		
		double mouthHeight = distance(93, 87);
		double mouthWidth = distance(90, 84);
		float ratio = (float)mouthHeight / (float)mouthWidth;
		
		// With a height of 12 and a width of 30, the ratio is 0.4, which falls inside the smile
		// band.
		return ratio > 0.3 && ratio < 0.5;
	}
}
