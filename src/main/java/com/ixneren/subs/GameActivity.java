/*
 * Runs one game screen. It builds a board either from a numbered template level or from a named
 * puzzle level, hands the board to GameView and wires the buttons to static helpers. In mode 2 the
 * attack step compares the player's marks with each hint and then with the whole board, and queues
 * a fading conflict marker for each mismatch. When everything matches it shows the results and
 * swaps the attack and clear buttons for a new-game button. Puzzle progress goes through
 * SubsSettings: lastLevelId chooses which puzzle to load and solvedLevels records the finished
 * ones.
 */
package com.ixneren.subs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdView;
import com.ixneren.ads.lib.BannerAds;
import com.ixneren.common.android.AnalyticsHolder;
import com.ixneren.common.android.BitmapAnimation;

public class GameActivity extends Activity {

  GameView gameView;
  // 1: fixed level taken from "lv", 2: puzzle picked from the level list
  int gameType;
  /**
   * Template index read from the "lv" extra; it is used only when gameType is 1, and it is also
   * passed on to HelpActivity.
   */
  int level;
  private ImageButton levelsButton;
  Button attackButton;
  ImageButton newGameButton;
  ImageButton clearButton;
  ImageButton audioOnButton;
  ImageButton audioOffButton;
  /**
   * A difficulty letter (E, M or H) followed by an index, such as "M4". loadLevel parses this name
   * and rewrites it.
   */
  String levelName;

  private View adView;

  static void showHelp(GameActivity activity) {
    Intent intent = new Intent(activity, HelpActivity.class);
    // Passes the template index on, so the help screen shows that template's ship counts.
    intent.putExtra("lv", activity.level);
    activity.startActivity(intent);
  }

  static void setSoundEnabled(GameActivity activity, boolean enabled) {
    SubsSettings settings = SubsSettings.getInstance(activity);
    settings.soundEnabled = enabled;
    settings.save();
    // Exactly one of the two audio buttons stays visible, and it shows the current setting.
    activity.audioOnButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    activity.audioOffButton.setVisibility(!enabled ? View.VISIBLE : View.GONE);
  }

  // checks the player's marks against every hint and the whole board, flashing a marker on each mismatch
  static void attack(GameActivity activity) {
    GameView gameView = activity.gameView;
    boolean solved;
    // Mode 1 shows the results without any check, mode 2 validates the marks first, and any other
    // mode does nothing.
    if (gameView.mode == 1) {
      gameView.showResults();
      solved = true;
    } else if (gameView.mode == 2) {
      // One timestamp is shared by every marker, so all the markers from one attack fade in step.
      long now = System.currentTimeMillis();
      gameView.linePaint.setColor(Color.RED);
      gameView.linePaint.setStyle(Paint.Style.FILL);
      boolean valid = true;
      for (SpecialUnit hint : gameView.board.specialUnits) {
        int y = hint.y;
        int x = hint.x;
        switch (hint.type) {
        case PLANE_HORIZONTAL: {
          // Both strings are run lengths written next to each other; for example, marks at columns
          // 1, 2 and 5 of a row build the string "21".
          String expected = gameView.board.shipRunsInRow(y);
          BattleshipBoard board = gameView.board;
          int col = 0;
          String actual = "";
          // run lengths of the marked ships in this row
          while (col < board.width) {
            if (board.isKnownShip(col, y)) {
              int end;
              // The empty body only advances end past the current run of marked cells.
              for (end = col + 1; end < board.width && board.isKnownShip(end, y); end++) {
              }
              actual = actual + (end - col);
              // col jumps to end, which is the first cell after the run, so each run is counted
              // once.
              col = end;
              continue;
            }
            col++;
          }
          if (!expected.equals(actual)) {
            // The marker is one cell wide and 0.7 cell tall, and it sits half a cell to the right
            // of the board, centered on the row.
            float markerHeight = gameView.cellSize * 0.7F;
            float cellSize = gameView.cellSize;
            float scaleX = cellSize / gameView.conflictBitmap.getWidth();
            float scaleY = markerHeight / gameView.conflictBitmap.getHeight();
            BitmapAnimation animation = new BitmapAnimation(gameView.conflictBitmap, now, 500);
            animation.setScaleX(scaleX, scaleX);
            animation.setScaleY(scaleY, scaleY);
            float markerX = gameView.getBoardRight() + cellSize / 2.0F;
            float markerY = gameView.cellCenterY(y);
            animation.setFromTo(markerX, markerY, markerX, markerY);
            // Fades from 0.9 to 0.2 opacity over the 500 ms given to the constructor.
            animation.setAlpha(0.9F, 0.2F);
            gameView.effects.add(animation);
            valid = false;
          }
          break;
        }
        case PLANE_VERTICAL:
          // A column hint passes when its ship runs equal the player's known runs; its marker sits
          // half a cell below the board, under that column.
          if (!gameView.board.shipRunsInColumn(x).equals(gameView.board.knownRunsInColumn(x))) {
            float cellSize = gameView.cellSize;
            float scaleX = gameView.cellSize * 0.7F / gameView.conflictBitmap.getWidth();
            float scaleY = cellSize / gameView.conflictBitmap.getHeight();
            BitmapAnimation animation = new BitmapAnimation(gameView.conflictBitmap, now, 500);
            animation.setScaleX(scaleX, scaleX);
            animation.setScaleY(scaleY, scaleY);
            float markerX = gameView.cellCenterX(x);
            float markerY = cellSize / 2.0F + gameView.getBoardBottom();
            animation.setFromTo(markerX, markerY, markerX, markerY);
            animation.setAlpha(0.9F, 0.2F);
            gameView.effects.add(animation);
            valid = false;
          }
          break;
        case SATELLITE:
          // A satellite hint passes when the number of neighbouring ships equals the number the
          // player has marked. Its marker is centered over the neighbour columns, clamped to the
          // board; for example, x=0 gives left=0 and right=2, so the marker sits between the left
          // edges of columns 0 and 2, at the top of row y-1.
          if (gameView.board.countAdjacentShips(x, y) != gameView.board.countAdjacentKnownShips(x, y)) {
            valid = false;
            float markerHeight = gameView.cellSize * 0.7F;
            float scaleX = gameView.cellSize * 0.9F / gameView.conflictBitmap.getWidth();
            float scaleY = markerHeight / gameView.conflictBitmap.getHeight();
            BitmapAnimation animation = new BitmapAnimation(gameView.conflictBitmap, now, 500);
            animation.setScaleX(scaleX, scaleX);
            animation.setScaleY(scaleY, scaleY);
            int top = Math.max(0, y - 1);
            int left = Math.max(0, x - 1);
            int right = Math.min(gameView.board.width, x + 2);
            float leftX = gameView.cellLeft(left);
            float markerX = (gameView.cellLeft(right) + leftX) / 2.0F;
            float markerY = gameView.cellTop(top);
            animation.setFromTo(markerX, markerY, markerX, markerY);
            animation.setAlpha(0.9F, 0.2F);
            gameView.effects.add(animation);
          }
          break;
        default:
          break;
        }
      }

      // Each ship cell must be marked as a ship and each other cell must not be, so a single extra
      // mark or a single missing mark fails the check.
      boolean allMatch = true;
      for (int col = 0; col < gameView.board.width; col++) {
        for (int row = 0; row < gameView.board.height; row++) {
          boolean match;
          if (gameView.board.isShip(col, row)) {
            match = gameView.board.isKnownShip(col, row);
          } else {
            match = !gameView.board.isKnownShip(col, row);
          }
          allMatch &= match;
        }
      }
      // The board-wide marker is added only when every hint passed, so it never stacks on hint
      // markers. It spans the view width less a margin of shipLeft-10 on each side, just below the
      // icon row.
      if (valid && !allMatch) {
        valid = false;
        float markerHeight = gameView.iconSize * 2.0F;
        float scaleX = (gameView.getWidth() - (gameView.shipLeft - 10.0F) * 2.0F) / gameView.conflictBitmap.getWidth();
        float scaleY = markerHeight / gameView.conflictBitmap.getHeight();
        BitmapAnimation animation = new BitmapAnimation(gameView.conflictBitmap, now, 500);
        animation.setScaleX(scaleX, scaleX);
        animation.setScaleY(scaleY, scaleY);
        float markerX = gameView.getWidth() / 2;
        float markerY = gameView.iconRowBottom + gameView.iconSize / 2.0F;
        animation.setFromTo(markerX, markerY, markerX, markerY);
        animation.setAlpha(0.9F, 0.2F);
        gameView.effects.add(animation);
      }
      if (!valid) {
        // Redraws so the queued markers appear, then plays the error sound once, however many
        // mismatches were found.
        gameView.invalidate();
        gameView.soundPlayer.play(SoundEffect.INVALID_ACTION);
      }
      if (valid) {
        gameView.showResults();
        solved = true;
      } else {
        solved = false;
      }
    } else {
      solved = false;
    }

    if (solved) {
      // Only puzzle games record the solved level; template levels leave no progress behind.
      if (activity.gameType == 2) {
        SubsSettings settings = SubsSettings.getInstance(activity);
        settings.solvedLevels.add(activity.levelName);
        settings.save();
      }
      activity.attackButton.setVisibility(View.GONE);
      activity.clearButton.setVisibility(View.INVISIBLE);
      activity.newGameButton.setVisibility(View.VISIBLE);
      // The new-game button slides up from 1000 px below its place over 2.5 s.
      TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 1000.0F, 0.0F);
      animation.setDuration(2500L);
      activity.newGameButton.startAnimation(animation);
    }
  }

  /**
   * Resets the buttons, then loads the next puzzle or, for template games, builds a fresh board
   * from the same template with one ship revealed. A null board, meaning there is no next puzzle,
   * opens level selection instead of starting a game.
   */
  static void startNewGame(GameActivity activity) {
    activity.attackButton.setVisibility(View.VISIBLE);
    activity.newGameButton.setVisibility(View.GONE);
    activity.clearButton.setVisibility(View.VISIBLE);
    TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 100.0F, 0.0F);
    animation.setDuration(300L);
    activity.attackButton.startAnimation(animation);
    // Slides the clear button in from its own width to the left.
    TranslateAnimation slideIn = new TranslateAnimation(-activity.clearButton.getWidth(), 0.0F, 0.0F, 0.0F);
    slideIn.setDuration(300L);
    activity.clearButton.startAnimation(slideIn);

    BattleshipBoard board;
    if (activity.gameType == 2) {
      board = activity.loadLevel(1);
      if (board == null) {
        activity.openSelectLevel();
        return;
      }
      SubsSettings settings = SubsSettings.getInstance(activity);
      // loadLevel has already rewritten levelName to the next index (for example "E3" becomes
      // "E4"), so that index is stored as the last level.
      settings.lastLevelId = activity.levelName;
      settings.save();
    } else {
      board = BattleshipBoard.create(LayoutTemplates.getEntry(activity.level));
      board.spyRandomShip();
    }
    activity.gameView.startGame(board, activity.gameType);
  }

  /**
   * Clears only the player's SEA and SHIP marks back to NONE; any other cell state is kept, and
   * the ship counts are then recomputed.
   */
  static void clearBoard(GameActivity activity) {
    GameView gameView = activity.gameView;
    for (int x = 0; x < gameView.board.width; x++) {
      for (int y = 0; y < gameView.board.height; y++) {
        CellState state = gameView.board.getState(x, y);
        if (state == CellState.SEA || state == CellState.SHIP) {
          gameView.board.setState(CellState.NONE, x, y);
        }
      }
    }
    gameView.updateShipCounts();
    gameView.invalidate();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.activity_game);

    SubsSettings settings = SubsSettings.getInstance(this);

    BattleshipBoard board;
    // Type 1 is the default when there are no extras. Bundle.getInt returns 0 for a missing key,
    // so extras without "t" give type 0, which takes the template branch with level 0.
    gameType = 1;

    // parse the intent parameters
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      gameType = extras.getInt("t");
      if (gameType == 1) {
        level = extras.getInt("lv");
      }
    }

    if (gameType == 2) {
      levelName = settings.lastLevelId;
      // Offset 0 reloads the stored puzzle itself rather than the next one.
      board = loadLevel(0);
    } else {
      board = BattleshipBoard.create(LayoutTemplates.getEntry(level));
      board.spyRandomShip();
    }

    gameView = (GameView) findViewById(R.id.game_view);
    gameView.startGame(board, gameType);

    // help
    ImageButton helpButton = (ImageButton) findViewById(R.id.help);
    helpButton.setOnClickListener(new GameHelpClickListener(this));
    // Help is offered only for template games, and the levels button only for puzzles.
    helpButton.setVisibility(gameType == 1 ? View.VISIBLE : View.GONE);

    // attack
    attackButton = (Button) findViewById(R.id.attack);
    attackButton.setOnClickListener(new GameAttackClickListener(this));

    // new game
    newGameButton = (ImageButton) findViewById(R.id.new_game);
    newGameButton.setOnClickListener(new GameSkipClickListener(this));

    // clear
    clearButton = (ImageButton) findViewById(R.id.clear);
    clearButton.setOnClickListener(new GameRetryClickListener(this));

    // level
    levelsButton = (ImageButton) findViewById(R.id.levels);
    if (gameType != 2) {
      levelsButton.setVisibility(View.GONE);
    }
    levelsButton.setOnClickListener(new GameLevelsClickListener(this));

    // close
    findViewById(R.id.back).setOnClickListener(new GameCloseClickListener(this));

    // audio on/off
    audioOnButton = (ImageButton) findViewById(R.id.audio_on);
    audioOffButton = (ImageButton) findViewById(R.id.audio_off);
    if (settings.soundEnabled) {
      audioOffButton.setVisibility(View.GONE);
    } else {
      audioOnButton.setVisibility(View.GONE);
    }
    audioOnButton.setOnClickListener(new GameSoundOffClickListener(this));
    audioOffButton.setOnClickListener(new GameSoundOnClickListener(this));

    adView = BannerAds.injectBanner(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Saves the elapsed play time, because startMillis alone would count the paused period.
    gameView.lastTickMillis = System.currentTimeMillis() - gameView.startMillis;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Shifts the start so the elapsed time resumes where it stopped. For example, a game started
    // at 1000 and paused at 5000 stores 4000; resuming at 9000 sets startMillis to 5000.
    gameView.startMillis = System.currentTimeMillis() - gameView.lastTickMillis;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (adView != null) {
      // Only a real AdView needs destroy; any other injected view is left as it is.
      if (adView instanceof AdView) {
        ((AdView) adView).destroy();
      }
    }
  }

  final void openSelectLevel() {
    Intent intent = new Intent(this, SelectLevelActivity.class);
    // Request code 100 is matched in onActivityResult.
    startActivityForResult(intent, 100);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode,
      Intent data) {
    switch (requestCode) {
    case 100:
      // A cancelled result, or one with no "pl" extra, leaves the current game running.
      if (data != null && resultCode == RESULT_OK) {
        levelName = data.getStringExtra("pl");
        if (levelName != null) {
          BattleshipBoard board = loadLevel(0);
          gameView.startGame(board, 2);
          attackButton.setVisibility(View.VISIBLE);
          newGameButton.setVisibility(View.GONE);
          clearButton.setVisibility(View.VISIBLE);

        }
      }
      break;
    }
  }

  /**
   * Splits levelName into its difficulty letter and index and adds the offset: H picks square
   * layouts, M picks landscape, and any other letter picks portrait. For example, "M4" with offset
   * 1 loads landscape layout 5 and renames the level to "M5". A non-numeric suffix leaves the
   * index at 0 with no offset added. A missing layout returns null and leaves levelName unchanged.
   */
  final BattleshipBoard loadLevel(int offset) {
    String diff = levelName.substring(0, 1);
    int index = 0;
    try {
      index = Integer.parseInt(levelName.substring(1)) + offset;
    } catch (NumberFormatException e) {
    }
    String layout;
    if (diff.equals("H")) {
      layout = LayoutTemplates.getSquareLayout(index);
    } else if (diff.equals("M")) {
      layout = LayoutTemplates.getLandscapeLayout(index);
    } else {
      layout = LayoutTemplates.getPortraitLayout(index);
    }

    BattleshipBoard board;
    if (layout == null) {
      board = null;
    } else {
      // success - update levelname
      levelName = levelName.substring(0, 1) + index;
      board = BattleshipBoard.parse(layout);
    }
    return board;
  }

  @Override
  public void onStart() {
    super.onStart();
    AnalyticsHolder.tracker.trackScreen(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    AnalyticsHolder.tracker.reportUnknownSources(this);
  }
}
