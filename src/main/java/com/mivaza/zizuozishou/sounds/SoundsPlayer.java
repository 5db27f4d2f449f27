/*
 * Plays the app's audio through two static channels shared by all callers: a SoundPool of short
 * effects keyed by raw resource id, and one MediaPlayer slot, musicPlayer, for music. init creates
 * the pool and fills soundIdMap; until then, and for any id it did not load, the effect methods
 * play nothing. playingGameMusic, playRandomMusic and both playBgMusic overloads release the
 * player in that slot before creating the next one. Game music keeps itself going because each of
 * its tracks has a completion listener that starts another randomly chosen track.
 */
package com.mivaza.zizuozishou.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.SoundPool;

import com.mivaza.zizuozishou.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SoundsPlayer {
	
	public static final int SOUND_FINISH = 0;
	
	private static SoundPool soundPool;
	
	private static MediaPlayer musicPlayer;
	
	/**
	 * Maps a raw resource id to the sample id SoundPool.load returned for it, so callers pass
	 * R.raw values.
	 */
	private static HashMap<Integer , Integer > soundIdMap = new HashMap<Integer, Integer>();
	
	private static ArrayList<Integer > loopSoundIdList = new ArrayList<Integer>();

	public static HashMap<String , Integer > HERO_CARD_NAME_ID_MAP = new HashMap<String, Integer>();

	public static HashMap<String , Integer > HERO_PLAYER_ACTIONS_ID_MAP = new HashMap<String, Integer>();
	
	public static String PRE_MUSIC_NAME = "";
	
	/**
	 * Raw resource ids the random picker draws from; it must hold at least one id before
	 * playRandomMusic runs, or the index lookup throws.
	 */
	public static ArrayList<Integer > PLAYING_GAME_MUSIC_BOX_LIST = new ArrayList<Integer>();
	
	public static void init(Context context){
		
		// Allows 16 simultaneous streams; load returns sample ids while decoding continues, so a
		// play right after init may be silent.
		soundPool = new SoundPool(16 , AudioManager.STREAM_MUSIC, 0);
		soundIdMap.put(R.raw.shake0 , soundPool.load(context, R.raw.shake0, 0));
		soundIdMap.put(R.raw.shake1 , soundPool.load(context, R.raw.shake1, 0));
		soundIdMap.put(R.raw.shake2 , soundPool.load(context, R.raw.shake2, 0));
		soundIdMap.put(R.raw.shake3 , soundPool.load(context, R.raw.shake3, 0));
		soundIdMap.put(R.raw.shake4 , soundPool.load(context, R.raw.shake4, 0));
		soundIdMap.put(R.raw.shake5 , soundPool.load(context, R.raw.shake5, 0));
		soundIdMap.put(R.raw.shake6 , soundPool.load(context, R.raw.shake6, 0));
		soundIdMap.put(R.raw.shake7 , soundPool.load(context, R.raw.shake7, 0));
		soundIdMap.put(R.raw.detail , soundPool.load(context, R.raw.detail, 0));

		soundIdMap.put(R.raw.guzhang , soundPool.load(context, R.raw.guzhang, 0));
		soundIdMap.put(R.raw.like , soundPool.load(context, R.raw.like, 0));
		soundIdMap.put(R.raw.back , soundPool.load(context, R.raw.back, 0));
		soundIdMap.put(R.raw.root , soundPool.load(context,R.raw.root, 0));
		soundIdMap.put(R.raw.shake_end , soundPool.load(context,R.raw.shake_end, 0));
		soundIdMap.put(R.raw.shake_start , soundPool.load(context,R.raw.shake_start, 0));
		soundIdMap.put(R.raw.sure , soundPool.load(context,R.raw.sure, 0));

	}

	/**
	 * A paused or completed player is not released here; it stays in the slot until another method
	 * replaces it.
	 */
	public static void stopBgMusic(){
		if (musicPlayer != null && musicPlayer.isPlaying()){
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
	}

	/**
	 * A known hero name plays once at 0.3 volume and then hands over to the random rotation; an
	 * unknown name starts the rotation at once.
	 */
	public static void playingGameMusic(final Context context , String heroBattleBeginsSound){
		if (musicPlayer != null){
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
		if (HERO_CARD_NAME_ID_MAP.containsKey(heroBattleBeginsSound)){
			musicPlayer = MediaPlayer.create(context,HERO_CARD_NAME_ID_MAP.get(heroBattleBeginsSound));
			musicPlayer.setVolume(0.3f, 0.3f);
			musicPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					playRandomMusic(context);
				}
			});
			musicPlayer.start();
		} else {

			playRandomMusic(context);
		}

	}

	public static void playRandomMusic(final Context context){
		if (musicPlayer != null){
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
		// Recursion through the completion listener releases the finished player and starts a
		// fresh pick at 0.5 volume; the same track can repeat.
		musicPlayer = MediaPlayer.create(context,getRandomMusicNameFromPlayingGameMusicBox());
		musicPlayer.setVolume(0.5f, 0.5f);
		musicPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playRandomMusic(context);
			}
		});
		musicPlayer.start();
	}
	
	public static int getRandomMusicNameFromPlayingGameMusicBox(){
		// Math.random lies in [0, 1), so the index runs from 0 to size-1: with 4 ids, 0.99 gives
		// (int)3.96 = 3.
		int randomId = PLAYING_GAME_MUSIC_BOX_LIST.get((int)(PLAYING_GAME_MUSIC_BOX_LIST.size() * Math.random()));
		System.out.println("randomStr : " + randomId);
		return randomId;
	}
	
	/**
	 * musicPlayer does not track this player, so no other method here stops it; the caller must
	 * stop and release it.
	 */
	public static MediaPlayer playMusic(Context context , int musicId){
		MediaPlayer mPlayer = MediaPlayer.create(context, musicId);
		mPlayer.setVolume(0.5f, 0.5f);
		mPlayer.start();
		return mPlayer;
	}
	
	
	public static void playBgMusic(Context context , int musicId){
		if (musicPlayer != null){
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
		musicPlayer = MediaPlayer.create(context, musicId);
		musicPlayer.setLooping(true);
		musicPlayer.start();
	}
	
	public static void playBgMusic(Context context , int musicId , float bgVolume){
		if (musicPlayer != null){
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
		musicPlayer = MediaPlayer.create(context, musicId);
		musicPlayer.setVolume(bgVolume, bgVolume);
		musicPlayer.setLooping(true);
		musicPlayer.start();
	}
	
	public static void playSound(int soundId){
		if (soundIdMap.containsKey(soundId)){
			// Loop 0 plays once; priority 0 and rate 1 mean default priority and normal speed.
			soundPool.play(soundIdMap.get(soundId) , 1, 1, 0, 0, 1);
		}
	}
	
	public static void playSound(int soundId , float volume){
		if (soundIdMap.containsKey(soundId)){
			soundPool.play(soundIdMap.get(soundId) , volume, volume, 0, 0, 1);
		}
	}

	public static void playLoopSound(int soundId){
		System.out.println("play loop sound");
		if (soundIdMap.containsKey(soundId)){
			// Loop -1 repeats until stopped; the stream id is kept for stopLoopSound.
			loopSoundIdList.add(soundPool.play(soundIdMap.get(soundId) , 1, 1, 0, -1, 1));
		}
	}
	
	public static void playLoopSound(int soundId , float volume){
		System.out.println("play loop sound");
		if (soundIdMap.containsKey(soundId)){
			loopSoundIdList.add(soundPool.play(soundIdMap.get(soundId) , volume, volume, 0, -1, 1));
		}
	}
	
	/**
	 * Stops each stream from either loop overload, then clears the list so old ids are not stopped
	 * again.
	 */
	public static void stopLoopSound(){
		System.out.println("stop loop sound");
		for(int loopSoundId : loopSoundIdList){
			soundPool.stop(loopSoundId);
		}
		loopSoundIdList.clear();
	}
	
	

}
