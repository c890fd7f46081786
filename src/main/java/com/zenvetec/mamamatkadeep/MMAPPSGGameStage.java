package com.zenvetec.mamamatkadeep;

/**
 * The stage screen that GReferal opens for any para but "1"; it shows the game as
 * ZENVETECGameStage does.
 */
public class MMAPPSGGameStage extends ZENVETECGameStage {
}
