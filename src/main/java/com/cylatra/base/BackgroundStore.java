/*
 * Maps one flat background index onto four sources in a fixed order: built-in assets, then daily,
 * camera and gallery images kept in folders under the app's files directory. resolveSlot turns an
 * index into a source and a position, and the loading, deleting and saving code all reuse that
 * mapping. Within a folder, a position is a file's rank in the FILE_ORDER sort. Camera and gallery
 * file names are a prefix plus a persisted counter that only grows, so names stay unique after
 * deletes. Adding or removing any stored file shifts the flat index of every image after it.
 */
package com.cylatra.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import common.AppContext;
import common.ErrorReporter;
import common.Pref;

import images.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

import res.Integers;

/**
 * Utility class to encapsulate background loading logic
 */
public class BackgroundStore
{
   /**
    * A source plus a zero-based position inside that source. For stored sources, the position is
    * the file's rank in the sorted folder listing.
    */
   public static class BackgroundSlot
   {
      public BackgroundSource source;
      public int              index;

      public BackgroundSlot(BackgroundSource source, int index)
      {
         this.source = source;
         this.index = index;
      }
   }

   /**
    * Orders a folder's files by name length, then by name, so "image_camera10" follows
    * "image_camera9" and each index keeps its file, the newest save last.
    */
   private static final Comparator<File> FILE_ORDER = new Comparator<File>()
   {
      @Override
      public int compare(File a, File b)
      {
         int lengths = a.getName().length() - b.getName().length();
         return lengths != 0 ? lengths : a.getName().compareTo(b.getName());
      }
   };

   /**
    * Persisted next-number counters, used only to name saved camera and gallery files.
    */
   public static final Pref<Integer> cameraCounter =
         new Pref<Integer>("background_counter_camera", 0){};
   public static final Pref<Integer> galleryCounter =
         new Pref<Integer>("background_counter_gallery", 0){};

   public enum BackgroundSource
   {
      // @formatter:off
      ASSET(null, null, null),
      /**
       * Assets have no folder, and daily images have no prefix or counter, so saveBackground
       * rejects both.
       */
      DAILY(null, "daily_backgrounds", null),
      CAMERA(cameraCounter, "backgrounds_camera", "image_camera"),
      GALLERY(galleryCounter, "backgrounds_gallery", "image_gallery");
      // @formatter:on

      public Pref<Integer> counter;
      public String        folder;
      public String        filePrefix;

      BackgroundSource(Pref<Integer> counter, String folder, String filePrefix)
      {
         this.counter = counter;
         this.folder = folder;
         this.filePrefix = filePrefix;
      }
   }

   /**
    * Loads a background into memory and returns its bitmap.
    */
   public static Bitmap loadBackground(int index)
   {
      BackgroundSlot slot = resolveSlot(index);

      if(slot != null)
      {
         switch(slot.source)
         {
            case DAILY:
            case CAMERA:
            case GALLERY:
               return loadSlotBitmap(slot);

            case ASSET:
               // Built-in backgrounds are assets named by position; for example, index 3 loads
               // background3.lwp.
               return BitmapUtils.loadAsset("background" + slot.index + ".lwp");
         }
      }

      // Also null when the index lies past every source.
      return null;
   }

   public static File findSlotFile(BackgroundSlot slot)
   {
      // ASSET slots have no folder, so they yield null.
      if(slot.source.folder == null)
         return null;

      File folder = new File(AppContext.get().getFilesDir(), slot.source.folder);

      if(!folder.exists())
         return null;

      File[] files = folder.listFiles();
      // Sorted the same way as in deleteSlot, so a position names the same file in both.
      Arrays.sort(files, FILE_ORDER);
      File image = files[slot.index];

      if(!image.exists())
         return null;

      return image;
   }

   public static Bitmap loadSlotBitmap(BackgroundSlot slot)
   {
      Bitmap bitmap = null;
      InputStream is = null;

      try
      {
         File image = findSlotFile(slot);

         is = new FileInputStream(image);
         // decodeStream returns null for data it can't decode. A missing file or running out of
         // memory is reported and also ends in null.
         bitmap = BitmapFactory.decodeStream(is);
      }
      catch(FileNotFoundException e)
      {
         ErrorReporter.report(e);
         e.printStackTrace();
      }
      catch(OutOfMemoryError e)
      {
         ErrorReporter.report(e);
         e.printStackTrace();
      }
      finally
      {
         // The stream is closed whether or not decoding succeeded.
         try
         {
            if(is != null)
               is.close();
         }
         catch(IOException e)
         {
            ErrorReporter.report(e);
            e.printStackTrace();
         }
      }

      return bitmap;
   }

   /**
    * The integer resource fixes how many flat indexes the assets occupy, starting at 0.
    */
   public static int getAssetCount()
   {
      return AppContext.get().getResources().getInteger(Integers.assetBackgrounds);
   }

   /**
    * Sums the files across all folder-backed sources and treats a missing folder as empty.
    * getTotalCount adds the asset count separately.
    */
   public static int countStoredImages()
   {
      int result = 0;

      for(BackgroundSource source : BackgroundSource.values())
      {
         if(source.folder == null)
            continue;

         File folder = new File(AppContext.get().getFilesDir(), source.folder);

         if(!folder.exists())
         {
            continue;
         }

         String[] imageFiles = folder.list();
         result += imageFiles.length;
      }

      return result;
   }

   public static int countSourceImages(BackgroundSource source)
   {
      if(source.folder == null)
         return 0;

      File folder = new File(AppContext.get().getFilesDir(), source.folder);

      if(!folder.exists())
      {
         return 0;
      }

      // Counts every entry in the folder, whatever its name.
      return folder.list().length;
   }

   public static int getTotalCount()
   {
      int result = 0;

      result += getAssetCount();
      result += countStoredImages();

      return result;
   }

   /**
    * Subtracts each source's count in turn, and the counts are read fresh on every call. Example:
    * with 10 assets, 2 daily, 3 camera and 4 gallery images, index 13 becomes 3 after the assets
    * and 1 after daily, giving CAMERA 1. Index 19 runs past the 4 gallery images and returns null.
    */
   public static BackgroundSlot resolveSlot(int index)
   {
      int assetCount = getAssetCount();
      int dailyCount = countSourceImages(BackgroundSource.DAILY);
      int cameraCount = countSourceImages(BackgroundSource.CAMERA);
      int galleryCount = countSourceImages(BackgroundSource.GALLERY);

      if(index < assetCount)
         return new BackgroundSlot(BackgroundSource.ASSET, index);
      index -= assetCount;

      if(index < dailyCount)
         return new BackgroundSlot(BackgroundSource.DAILY, index);
      index -= dailyCount;

      if(index < cameraCount)
         return new BackgroundSlot(BackgroundSource.CAMERA, index);
      index -= cameraCount;

      if(index < galleryCount)
         return new BackgroundSlot(BackgroundSource.GALLERY, index);

      return null;
   }

   public static Bitmap loadBackgroundOrFallback(int index)
   {
      int count = getTotalCount();

      // An out-of-range index falls back to the first background instead of failing.
      if(index < 0 || index >= count)
      {
         index = 0;
      }

      Bitmap bgr = loadBackground(index);

      // If we do not find a suitable background, attempt to load the first built-in one
      if(bgr == null)
         bgr = BitmapUtils.loadAsset("background0.lwp");

      return bgr;
   }

   /**
    * Deletes a background for slot
    */
   public static void deleteSlot(BackgroundSlot slot)
   {
      if(slot == null)
         return;

      // Built-in and daily backgrounds cannot be deleted
      if(slot.source == null
            || slot.source == BackgroundSource.ASSET
            || slot.source == BackgroundSource.DAILY)
         return;

      int index = slot.index;
      int fileCount = countSourceImages(slot.source);

      // The position is checked against the current file count before the sorted listing is
      // indexed.
      if(index < 0 || index >= fileCount)
         return;

      if(slot.source.folder == null)
         return;

      File folder = new File(AppContext.get().getFilesDir(), slot.source.folder);

      if(!folder.exists())
         return;

      File[] files = folder.listFiles();
      Arrays.sort(files, FILE_ORDER);
      File image = files[index];

      if(!image.exists())
         return;

      // Every later image in this and the following sources moves down one flat index.
      image.delete();
   }

   /**
    * Saves a background image for the given source and returns its index.
    * The source's file prefix and counter determine the new file name.
    */
   public static int saveBackground(Bitmap image, BackgroundSource source)
   {
      if(image == null)
      {
         return -1;
      }

      if(source == null || source == BackgroundSource.DAILY)
      {
         return -1;
      }

      Bitmap scaled = BitmapUtils.scale(image, 800, 1280);
      // The caller's bitmap is recycled here, before later checks that can still return -1, so the
      // caller must not use it after this call.
      image.recycle();

      if(source.folder == null)
         return -1;

      File folder = new File(AppContext.get().getFilesDir(), source.folder);

      if(!folder.exists())
         folder.mkdirs();

      if(source.filePrefix == null
            || source.counter == null)
         return -1;

      // The counter supplies the name and is advanced before writing, so a number is used up even
      // if the write fails.
      File imageFile = new File(folder,
            source.filePrefix + source.counter.get());
      source.counter.set(source.counter.get() + 1);

      OutputStream fOut = null;
      try
      {
         fOut = new FileOutputStream(imageFile);

         if(scaled != null)
            scaled.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

         fOut.flush();
      }
      catch(IOException e)
      {
         ErrorReporter.report(e);
         e.printStackTrace();
      }
      finally
      {
         try
         {
            if(fOut != null)
               fOut.close();
         }
         catch(IOException e)
         {
            ErrorReporter.report(e);
            e.printStackTrace();
         }
      }

      int index = 0;

      // The fall-through is deliberate: each source adds its own count and the counts of the
      // sources ordered before it, one past the new image's index. Example: after a camera save
      // with 3 camera, 2 daily and 10 assets, the result is 14.
      switch(source)
      {
         case GALLERY:
            index += countSourceImages(BackgroundSource.GALLERY);
         case CAMERA:
            index += countSourceImages(BackgroundSource.CAMERA);
         case DAILY:
            index += countSourceImages(BackgroundSource.DAILY);
      }

      index += getAssetCount();

      return index - 1;
   }
}
