package com.lanbelix.tv;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.thibaultbee.srtwrapper.Srt;
import com.github.thibaultbee.srtwrapper.enums.SockOpt;
import com.github.thibaultbee.srtwrapper.enums.SockStatus;
import com.github.thibaultbee.srtwrapper.enums.Transtype;
import com.github.thibaultbee.srtwrapper.models.Socket;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

//// Plays a channel through the local SRT streamer server (Mode 1) or a recording over HTTP (Mode 0)
public class PlayerActivity extends Activity {

    //// Variables
    public static volatile SimpleExoPlayer player;

    //// Interface that the player API calls on the UI, defined in the activity so interaction with the player is easier
    public class uiApi {
        /**
         * Start and end times arrive in Unix seconds and are shown as "HH:mm" in the device time
         * zone. The times are Long, so the product stays long and does not overflow int: about
         * 1.7e9 s times 1000 exceeds 2^31. For example, start 0 and end 5400 in UTC give
         * "00:00-01:30".
         */
        public void updateInfoBanner(Api.ChannelResult resp) {

            //// Format
            SimpleDateFormat outtimeFormat = new SimpleDateFormat("HH:mm");

            //// UI
            TextView txt_description = PlayerActivity.this.findViewById(R.id.description_tv);
            TextView txt_title = PlayerActivity.this.findViewById(R.id.header_tv);
            TextView txt_channelTitle = PlayerActivity.this.findViewById(R.id.channel_tv);
            TextView txt_event_timeline = PlayerActivity.this.findViewById(R.id.Event_timeline);
            ImageView img_channel = PlayerActivity.this.findViewById(R.id.channel_logo);

            //// Data
            String img_channel_url = resp.getLogo();
            String descriptionText = resp.getNowRunning().getContent().getDescription();
            String channelTitleText = resp.getTitle();
            //// Date format
            String event_timeline =  outtimeFormat.format( resp.getNowRunning().getStartTime() * 1000) + "-" +  outtimeFormat.format( resp.getNowRunning().getEndTime() * 1000);

            //// Check if description exist from two sources
            if(descriptionText == null || descriptionText.isEmpty()){
                // An empty description is replaced by the extended text, which may itself be null
                // or empty. A non-empty description gets the extended text appended on a new line.
                descriptionText = resp.getNowRunning().getContent().getExtended();
            } else {
                String extended = resp.getNowRunning().getContent().getExtended();
                if(extended != null && !extended.isEmpty()){
                    descriptionText = descriptionText + System.lineSeparator() + extended;
                }

            }

            //// Send data
            txt_title.setText(resp.getNowRunning().getContent().getTitle(), TextView.BufferType.SPANNABLE);
            txt_channelTitle.setText(channelTitleText, TextView.BufferType.SPANNABLE);
            txt_description.setText(descriptionText, TextView.BufferType.SPANNABLE);
            txt_event_timeline.setText(event_timeline, TextView.BufferType.SPANNABLE);
            Picasso.get().load(img_channel_url).into(img_channel);
        }
    }

    //// Fills the info banner with recording data and disables channel switching
    public class processRecord implements Api.FlutterPlayerApi.Reply {
        @Override
        public void reply(Object reply) {
            Api.RecordResult resp = (Api.RecordResult) reply;

            //// Format
            SimpleDateFormat outtimeFormat = new SimpleDateFormat("MM/dd/yyyy, HH:mm");

            //// UI
            TextView txt_title = PlayerActivity.this.findViewById(R.id.header_tv);
            TextView txt_channelTitle = PlayerActivity.this.findViewById(R.id.channel_tv);
            TextView txt_description = PlayerActivity.this.findViewById(R.id.description_tv);
            TextView txt_event_timeline = PlayerActivity.this.findViewById(R.id.Event_timeline);
            ImageView img_channel = PlayerActivity.this.findViewById(R.id.channel_logo);
            LinearLayout videoTimeContainer = PlayerActivity.this.findViewById(R.id.videoTimeContainer);

            //// Disable next and previous buttons
            ImageButton btn_next = PlayerActivity.this.findViewById(R.id.player_next);
            btn_next.setEnabled(false);
            btn_next.setClickable(false);
            // An alpha of 63 out of 255 leaves the icons at about a quarter of full opacity, so
            // they look disabled.
            btn_next.setImageAlpha(63);
            ImageButton btn_prev = PlayerActivity.this.findViewById(R.id.player_prev);
            btn_prev.setEnabled(false);
            btn_prev.setClickable(false);
            btn_prev.setImageAlpha(63);

            //// Data
            String descriptionText = resp.getDescription();
            String channelTitleText = resp.getServiceTitle();
            String img_channel_url = resp.getServiceLogo();
            //// Date format
            String event_timeline = outtimeFormat.format(resp.getUnixStartTime() * 1000);

            //// Send data
            Picasso.get().load(img_channel_url).into(img_channel);
            txt_event_timeline.setText(event_timeline, TextView.BufferType.SPANNABLE);
            txt_title.setText(resp.getTitle(), TextView.BufferType.SPANNABLE);
            txt_channelTitle.setText(channelTitleText, TextView.BufferType.SPANNABLE);
            txt_description.setText(descriptionText, TextView.BufferType.SPANNABLE);
            videoTimeContainer.setVisibility(View.VISIBLE);
        }
    }

    //// Switches the stream when the channel URL changes and updates the info banner
    public class processChannel implements Api.FlutterPlayerApi.Reply {
        @Override
        public void reply(Object reply) {
            Api.ChannelResult resp = (Api.ChannelResult) reply;
            try {
                URL link = new URL(resp.getUrl());
                // The stream is rebuilt only when the URL differs from the one playing. The same
                // channel only refreshes the banner.
                if (!uri.equals(link)) {
                    uri = link;
                    restartPlayerActivity();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            userInterface.updateInfoBanner(resp);
        }
    }

    //// Method declarations
    public void restartPlayerActivity() {
        // recreate() runs onStop and onCreate again. onStop releases the player, and onCreate
        // passes the new uri to the long-lived ServerThread. Playback position saved in instance
        // fields is lost, so the new stream starts at the defaults.
        this.recreate();
    }

    //// Change resize modes
    public void onZoom (View view) {
        if (player != null){
            // Any mode other than zoom, including the initial one, switches to zoom.
            if(playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_ZOOM){
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            } else {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            }
        }
    }

    //// Hide controls if visible or show if hidden
    boolean showHideControls () {
        // Controls are hidden only when both the overlay layout and the player controller are
        // visible. Any mixed state shows both. The key is always consumed.
        ConstraintLayout layoutControlss = findViewById(R.id.layout_controls);
        //// Hide controls
        if(playerView.isControllerVisible() && layoutControlss.getVisibility() == View.VISIBLE) {
            // Hide controllers
            layoutControlss.setVisibility(View.GONE);
            playerView.hideController();
        }
        //// Show controls
        else {
            // Show controllers
            layoutControlss.setVisibility(View.VISIBLE);
            playerView.showController();
        }
        return true;
    }

    public void onPopulateSpinner(View view) {
        Spinner spinnerDynamicData = findViewById(R.id.audioTrackList);
        spinnerDynamicData.performClick();
    }

    //// Change channel to next
    public void onNext(View view) {
       changeChannel(true);
    }

    //// Change channel to previous
    public void onPrevious(View view) {
        changeChannel(false);
    }

    /**
     * true means next and false means previous. Outside SRT mode nothing happens, and a new API
     * object is built over the engine messenger on every call.
     */
    void changeChannel(boolean direction) {
        if(direction) {
                if(Mode == 1){
                    Api.FlutterPlayerApi api = new Api.FlutterPlayerApi(flutterEngine.getDartExecutor().getBinaryMessenger());
                    api.getNextCh(new processChannel());
                }
        } else {
                if(Mode == 1) {
                    Api.FlutterPlayerApi api = new Api.FlutterPlayerApi(flutterEngine.getDartExecutor().getBinaryMessenger());
                    api.getPreviousCh(new processChannel());
                }
        }
    }

    //// Remote control keys
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        ConstraintLayout layoutControlss = findViewById(R.id.layout_controls);

        switch (keyCode) {
            //// Back button: reset to first channel and let the system handle it
            case KeyEvent.KEYCODE_BACK: {
                Api.FlutterPlayerApi api = new Api.FlutterPlayerApi(flutterEngine.getDartExecutor().getBinaryMessenger());
                api.setFirstChannel();
                // The first channel is reset before default handling, which finishes the activity.
                // The guide key finishes without this reset.
                return super.onKeyDown(keyCode, event);
            }

            //// Close player
            case KeyEvent.KEYCODE_GUIDE: {
                finish();
                return true;
            }

            //// Next channel if controls are not visible
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // While the controls are shown, returning false lets the arrow keys move focus
                // between controls instead of switching channels.
                if(!(layoutControlss.getVisibility() == View.VISIBLE && playerView.isControllerVisible()))
                    changeChannel(true);
                else return false;
                return true;
            }

            //// Previous channel if controls are not visible
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP: {
                if(!(layoutControlss.getVisibility() == View.VISIBLE && playerView.isControllerVisible()))
                    changeChannel(false);
                else return false;
                return true;
            }

            //// Previous channel
            case KeyEvent.KEYCODE_NAVIGATE_PREVIOUS:
            case KeyEvent.KEYCODE_SOFT_LEFT:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                changeChannel(false);
                return true;
            }

            //// Next channel
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_NAVIGATE_NEXT:
            case KeyEvent.KEYCODE_CHANNEL_UP:
            // KEYCODE_UNKNOWN is also treated as next channel.
            case KeyEvent.KEYCODE_UNKNOWN: {
                changeChannel(true);
                return true;
            }

            //// Enter, select and D-pad center
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_BUTTON_SELECT: {

                //// Hide or show controls
                return showHideControls();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    //// Close activity and return to menu
    public void onBackPressed(View view) {
        // This is a click handler taking a View, not the Activity back callback. It resets to the
        // first channel before closing.
        Api.FlutterPlayerApi api = new Api.FlutterPlayerApi(flutterEngine.getDartExecutor().getBinaryMessenger());
        api.setFirstChannel();
        finish();
    }

    //// Start player activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //// If SRT tuner mode
           //// Start Server if not started already
                if(Mode == 1) {
                    // serverTask is static, so it outlives recreate() and is started once per
                    // process. Later activities only update its target. The query part of uri
                    // becomes the SRT stream id. URL.getPort() returns -1 when the URL has no
                    // explicit port.
                    if(PlayerActivity.serverTask == null){
                        PlayerActivity.serverTask = new ServerThread();
                        PlayerActivity.serverTask.setVariables(uri.getHost(), uri.getPort(), uri.getQuery());
                        /// Start server task
                        Thread serverThread = new Thread(PlayerActivity.serverTask);
                        serverThread.start();
                    }
                    PlayerActivity.serverTask.setVariables(uri.getHost(), uri.getPort(), uri.getQuery());
                }

        setContentView(R.layout.activity_player);

        userInterface = new uiApi();

        //// If SRT tuner mode
          //// Get current channel info and update player
            if(Mode == 1) {
                Api.FlutterPlayerApi api = new Api.FlutterPlayerApi(flutterEngine.getDartExecutor().getBinaryMessenger());
                api.getCurrentCh(new processChannel());
            ////Http source mode
            } else if (Mode == 0) {
                Api.FlutterPlayerApi api = new Api.FlutterPlayerApi(flutterEngine.getDartExecutor().getBinaryMessenger());
                api.getCurrentRecord(new processRecord());
            }

        playerView = findViewById(R.id.video_view);

        View control_view = findViewById(R.id.control_view);

        //// Enable swipe navigation between channels
        OnSwipeTouchListener gestureDetector = new OnSwipeTouchListener(PlayerActivity.this) {
            public void onSwipeTop() {

            }
            // A right swipe goes to the previous channel and a left swipe to the next. Vertical
            // swipes do nothing.
            public void onSwipeRight() {
                changeChannel(false);
            }
            public void onSwipeLeft() {
                changeChannel(true);
            }

            public void onSwipeBottom() { }
            public void onClick() { showHideControls(); }

        };

        playerView.setOnTouchListener(gestureDetector);
        control_view.setOnTouchListener(gestureDetector);

        playbackStateListener = new PlaybackStateListener();
    }

    //// Override
    @Override
    public void onStart() {
        // Above API 23 the player lives from onStart to onStop, so it keeps running while visible
        // in multi-window. At API 23 and below it lives from onResume to onPause instead.
        super.onStart();
        //// Check for android version and start player
        if (Util.SDK_INT > 23){
            initializePlayer();
        }
    }

    //// Override

    @Override
    public void onResume() {
        super.onResume();
        // The immersive sticky flags let the bars show briefly on a swipe and then hide again.
        // They are reapplied on every resume.
        hideSystemUi();

        //// Check for android version and start player
        if ((Util.SDK_INT <= 23 || player == null)) {
            // This also covers a player that is still null after onStart on newer versions.
            initializePlayer();
        }
    }

    //// Override
    @Override
    public void onPause() {
        super.onPause();
        //// Check for android version and terminate player
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    //// Override
    @Override
    public void onStop() {
        super.onStop();
        //// Check for android version and terminate player
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    //// Audio tracks
    public ArrayList<LanguageAudioTrack> audioLanguages = new ArrayList<>();

    /**
     * Initialize player
     */
    private void initializePlayer() {
        //// Create player
        if (player == null) {
            // Buffering holds at least 10 s and at most 50 s. Playback starts after 1.5 s of data,
            // and after 5 s once it resumes from a rebuffer.
            try {
                //// Set minimal buffer for live streaming
                DefaultLoadControl myLoadControl = new DefaultLoadControl.Builder()
                        .setBufferDurationsMs (10 * 1000, 50 * 1000, 1500, 5000)
                        .createDefaultLoadControl();

                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
                //// Language list
                ArrayAdapter<LanguageAudioTrack> adapter = new ArrayAdapter<LanguageAudioTrack>(this, android.R.layout.simple_spinner_item, audioLanguages);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                Spinner audioTrackList = findViewById(R.id.audioTrackList);
                audioTrackList.setAdapter(adapter);
                audioTrackList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                        LanguageAudioTrack track = (LanguageAudioTrack) parent.getSelectedItem();
                        if(track != null){
                            setAudioTrack(track.getLanguage());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                trackSelector = new DefaultTrackSelector(this);

                // Video is capped at SD. setAudioTrack reapplies this cap so a language change
                // does not lift it.
                trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd());

                player = new SimpleExoPlayer.Builder(this, renderersFactory).setLoadControl(myLoadControl).setTrackSelector(trackSelector).build();

            }  catch (Exception e) {
                e.printStackTrace();
                Log.e("ServerThread", e.getMessage());
            }
        }

        //// Set player to view
        playerView.setPlayer(player);

        // With no uri the player is attached to the view but nothing is prepared.
        if(uri != null) {
            MediaSource mediaSource;
            //// SRT tuner mode
            if(Mode == 1) {mediaSource = buildMediaSource();
            ////Http source mode
            } else { mediaSource = buildMediaSourceHttp(uri);}

        player.setPlayWhenReady(playWhenReady);
        // These values restore the window and position saved by releasePlayer. prepare keeps them
        // because both of its reset flags are false.
        player.seekTo(currentWindow, playbackPosition);
        player.prepare(mediaSource, false, false);
        player.addListener(playbackStateListener);
        playerView.bringToFront();
        }
    }

    /**
     * Stop player
     */
    private void releasePlayer() {
        // player is static and is checked by ServerThread. Setting it to null stops new relay
        // connections from being accepted.
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            currentWindow =  player.getCurrentWindowIndex();
            playWhenReady =  player.getPlayWhenReady();
            player.removeListener(playbackStateListener);
            player.release();
            player = null;
        }
    }

    //// Relationship with private class
    private PlaybackStateListener playbackStateListener;

    /**
     * Private class is used for playback state changes
     */
    private class PlaybackStateListener implements Player.EventListener {

        //// Settings and update audio tracks
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Each time playback becomes ready, the list is rebuilt from the first format of every
            // track group. Only audio groups with a language are kept, so groups without a
            // language never appear in the spinner.
            if(playbackState == SimpleExoPlayer.STATE_READY){
                //// Clean up tracks
                    audioLanguages.clear();
               for(int i = 0; i < player.getCurrentTrackGroups().length; i++) {
                    String format = player.getCurrentTrackGroups().get(i).getFormat(0).sampleMimeType;
                    String language = player.getCurrentTrackGroups().get(i).getFormat(0).language;
                    String name = String.valueOf(i);

                   System.out.println(player.getCurrentTrackGroups().get(i).getFormat(0));
                   if(format.contains("audio") && (name != null && language != null)) {
                        System.out.println(language + " " + name);
                        audioLanguages.add(new LanguageAudioTrack(name, language));
                    }
                }

               // The spinner adapter holds this same list object, so clearing and refilling it and
               // then notifying is enough to refresh the choices.
               if(!audioLanguages.isEmpty()) {
                   Spinner spinnerDynamicData = findViewById(R.id.audioTrackList);
                   ((BaseAdapter)spinnerDynamicData.getAdapter()).notifyDataSetChanged();
                   spinnerDynamicData.invalidate();
               }

               //// Stop spinners from popping items out without user interaction on devices with touchscreen
               // Device is a mobile phone or not
               if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
                   try {
                       Spinner audioTrackList = findViewById(R.id.audioTrackList);

                       // Reflection reaches the spinner's private popup fields so the dropdown
                       // cannot take focus and open without a touch. If the fields are absent or
                       // blocked, the exceptions are only logged and the spinner keeps its default
                       // behaviour.
                       Field popup = Spinner.class.getDeclaredField("mPopup");
                       popup .setAccessible(true);

                       // Get private mPopup member variable of the spinner
                       Object popupWindow = popup .get(audioTrackList);

                       if (popupWindow instanceof ListPopupWindow) {
                           Field pop = ListPopupWindow.class.getDeclaredField("mPopup");
                           pop.setAccessible(true);

                           // Make the inner popup window not focusable
                           Object p = pop.get(popupWindow);

                           if (p instanceof PopupWindow) {
                               ((PopupWindow) p).setFocusable(false);
                           }
                       }
                   } catch (NoSuchFieldException e) {
                       e.printStackTrace();
                   } catch (IllegalAccessException e) {
                       e.printStackTrace();
                   }
               }
            }
        }
    }

    //// Build media source from streamer server
    private MediaSource buildMediaSource() {
        // In SRT mode the player reads from the local relay, not from the SRT server. The port
        // here must match the one ServerThread listens on.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "tv");
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse("http://127.0.0.1:" + Integer.toString(SERVERPORT)));
    }

    //// Build media source from http source
    private MediaSource buildMediaSourceHttp(URL link) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "tv");
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(link.toString()));
    }

    //// Set preferred audio language
    public void setAudioTrack(String language) {
        trackSelector.setParameters(
                trackSelector.buildUponParameters().setMaxVideoSizeSd().setPreferredAudioLanguage(language));
    }

    //// Track selector
    public DefaultTrackSelector trackSelector;

    //// Hide system bars
    private void hideSystemUi() {
        playerView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    //// Streamer server thread class is used to receive video stream from streamer service
    static class ServerThread implements Runnable {

        //// Server variables
        public ServerSocket serverSocket;
        private java.net.Socket outSocket;

        //// SRT client variables
        private Socket srtSocket;
        private Srt srt;
        private int port;
        private String url;
        private String streamId;
        SrtCommunicationThread srtTask;

        public ServerThread(){ }

        public void setVariables(String url, int port, String streamId) {
            this.port = port;
            this.url = url;
            this.streamId = streamId;
        }

        @Override
        public void run() {
            //// Initialize server
            try{
                serverSocket = new ServerSocket(SERVERPORT, 50, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("ServerThread", e.getMessage());
            }

            while(!Thread.currentThread().isInterrupted()) {

                try {
                    //// Check if player is awaiting for data
                    if(player != null) {

                        //// Reopen socket if closed
                        if(serverSocket == null || serverSocket.isClosed()){
                            // A relay that fails SRT setup closes this server socket, and a port
                            // taken at start leaves none, so a fresh listening socket is opened
                            // before the next accept; while that fails, the loop tries again.
                            try{
                                serverSocket =  new ServerSocket(SERVERPORT, 50, InetAddress.getByName("127.0.0.1"));
                                Log.e("ServerThread", "sukuriau serverSocket " + "\r\n");
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e("ServerThread", e.getMessage());
                                continue;
                            }
                        }

                        //// Wait for the player to connect
                        Log.e("ServerThread", "serverSocket.accept();");
                        // Blocks until the player from buildMediaSource() connects. url, port and
                        // streamId are copied into the relay here, so values set later through
                        // setVariables apply only to the next connection.
                        outSocket = serverSocket.accept();

                        //// Start stream thread
                        Log.e("ServerThread", "Paleidziu SrtCommunicationThread");
                        //// Pass data to SRT thread and start it
                        srtTask = new SrtCommunicationThread(url, port, streamId, outSocket, serverSocket);
                        Thread srtDataThread = new Thread(srtTask);
                        srtDataThread.start();

                        try {
                            /// Wait for data thread to finish
                            srtDataThread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.e("ServerThread", "Baiges SrtCommunicationThread");

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("ServerThread", e.getMessage());
                }

            }
            Thread.currentThread().interrupt();
        }
    }

    //// SRT client class is used to establish connection with SRT server, request video stream and pass returned data to player
    static class SrtCommunicationThread implements Runnable {

        //// Server variables
        private ServerSocket serverSocket;
        private java.net.Socket outSocket;

        //// SRT client variables
        private int port;
        private String url;
        private String streamId;
        private Srt srt;
        public Socket srtSocket;

        public SrtCommunicationThread(String url, int port, String streamId, java.net.Socket outSocket, ServerSocket serverSocket){
            this.port = port;
            this.url = url;
            this.streamId = streamId;
            this.outSocket = outSocket;
            this.serverSocket = serverSocket;
        }

        /**
         * Setup runs in a fixed order: start the library, create the socket, set live transtype,
         * set the stream id, then connect. Both options must be set before connect. Any failed
         * step closes the SRT socket and the shared server socket, then returns without writing to
         * the player. However the relay ends, the player's connection is closed and the library
         * cleaned up.
         */
        @Override
        public void run() {
            try {
                //// SRT start trafic
                srt = new Srt();
                srt.startUp();
                Log.e("SrtCommunicationThread","Atejau siust duomenis SrtCommunicationThread");
                srtSocket = new Socket();

                //// SRT open socket
                if(!srtSocket.isValid()){
                    if(!serverSocket.isClosed())
                        serverSocket.close();
                    // This flag is set only on the relay thread itself. The ServerThread loop
                    // keeps running and reopens the closed server socket.
                    Thread.currentThread().interrupt();
                    return;
                }
                if(srtSocket.setSockFlag(SockOpt.TRANSTYPE, Transtype.LIVE) != 0) {
                    srtSocket.close();
                    if(!serverSocket.isClosed()){
                        serverSocket.close();
                    }
                    Thread.currentThread().interrupt();
                    return;
                }

                //// SRT socket settings
                if(srtSocket.setSockFlag(SockOpt.STREAMID, streamId) != 0){
                    srtSocket.close();
                    if(!serverSocket.isClosed()){
                        serverSocket.close();
                    }
                    Thread.currentThread().interrupt();
                    return;
                }

                //// SRT connect to URL
                if(srtSocket.connect(url, port) != 0) {
                    srtSocket.close();
                    if(!serverSocket.isClosed()){
                        serverSocket.close();
                    }
                    Thread.currentThread().interrupt();
                    return;
                }

                //// Start sending data to the player
                Log.e("SrtCommunicationThread","Pradedu siust duomenis SrtCommunicationThread");

                OutputStream out = outSocket.getOutputStream();

                // Relaying continues while the SRT state is not broken, closing, closed or
                // nonexistent and the local socket is still connected. A write to a player
                // connection that has gone away throws IOException and ends the relay through the
                // catch block.
                SockStatus status = srtSocket.getSockState();

                //// Http headers
                String headers = "HTTP/1.1 200 OK\r\n" +
                        "Server: Terra streamer\r\n" +
                        "Accept-Ranges: none\r\n" +
                        "Content-Type: video/mpeg\r\n" +
                        "Connection: close\r\n" +
                        "\r\n";
                // The request from the player is never read. A fixed 200 response with no
                // Content-Length and "Connection: close" makes the player read MPEG data until the
                // connection ends.
                out.write(headers.getBytes());
                //// Relay data while both SRT and player connections are alive
                while( status != SockStatus.BROKEN && status != SockStatus.NONEXIST && status != SockStatus.CLOSED && !Thread.currentThread().isInterrupted() && status != SockStatus.CLOSING && !outSocket.isClosed() && outSocket.isConnected()) {
                    //// Get SRT data
                    Pair<Integer, byte[]> recvData = srtSocket.recv(1500);
                    //// Send received data to player
                    if (recvData != null && recvData.first != null && recvData.second != null)
                        out.write(recvData.second, 0, recvData.first);
                    // Each recv takes at most 1500 bytes. Only the returned length is written, so
                    // a partly filled buffer is not sent in full.
                    status = srtSocket.getSockState();
                }

                //// Free up SRT connection and exit thread
                srtSocket.close();
                Thread.currentThread().interrupt();
                Log.d("SrtCommunicationThread","Tvarkingai uzsidare SrtCommunicationThread");
            } catch (IOException e) {
                e.printStackTrace();
                //// Free up SRT connection and exit thread in case of exeption
                srtSocket.close();
                Thread.currentThread().interrupt();
                Log.e("SrtCommunicationThread", e.getMessage());
                Log.e("SrtCommunicationThread", "Exeption SrtCommunicationThread");
            } finally {
                //// Close the player connection, so that the player sees the stream end
                try {
                    outSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //// Free up SRT resources
                srt.cleanUp();
            }
        }
    }


    //// Player View class reference
    private PlayerView playerView;
    //// Player data defaults
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    //// 1 - SRT tuner mode, 0 - HTTP source mode
    public static int Mode;
    //// Server port
    public static final int SERVERPORT = 9999;

    public static URL uri;
    public static uiApi userInterface;
    public static FlutterEngine flutterEngine;
    public static ServerThread serverTask;
}
