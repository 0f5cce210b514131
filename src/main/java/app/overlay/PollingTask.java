/*
 * Timer task that OverlayController runs every 50 ms. With data it shows the survey, and
 * showSurvey cancels the timer. Without data it counts ticks in controller.retryCount; starting
 * from 0, the 102nd tick (about five seconds) cancels the timer and resets the count.
 */
package app.overlay;

import app.response.SurveyData;

import java.util.TimerTask;

public class PollingTask extends TimerTask {
    public final SurveyData data;
    public final OverlayController controller;
    public PollingTask(OverlayController controller, SurveyData data) { 
      super();
      this.controller = controller;
      this.data = data;
    }
    
    @Override
    public void run() {
      try {
        if(data != null) {
          controller.showSurvey(data);
        } else if (data == null && controller.retryCount > 100) {
          if(controller.timer != null) {
            controller.timer.cancel();
            controller.timer = null;
          }
          controller.retryCount = 0;
        } else {
          controller.retryCount++;
        }
      } catch(Exception e) {
        if(controller.timer != null) {
          controller.timer.cancel();
          controller.timer = null;
        }
        controller.retryCount = 0;
      }
    }
  }
