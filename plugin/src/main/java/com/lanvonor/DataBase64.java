/*
 * Converts a Bukkit-serializable object, such as an ItemStack array, to a Base64 string and back,
 * using Bukkit's object streams so item stacks keep their meta. Failures in either direction are
 * rethrown as IllegalStateException with the cause attached, so callers of these methods never
 * handle a checked exception.
 */
package com.lanvonor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

public class DataBase64 {

    // 아이템 배열 등 객체를 Base64 문자열로 저장
    public static String ObjectToData(Object object){
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
             BukkitObjectOutputStream dataOutput = new BukkitObjectOutputStream(outputStream)) {
            dataOutput.writeObject(object);
            dataOutput.flush();
            // The flush above puts every written byte into the buffer before it is encoded.
            return Base64.getEncoder().encodeToString(outputStream.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException("데이터 저장 중 에러 발생", e);
        }
    }

    // Base64 문자열을 다시 객체로 불러오기
    public static Object DataToObject(String data){
        // Text that is not valid Base64 makes the decoder throw IllegalArgumentException, which is
        // not caught here; the caller must cast the returned Object to the type that was saved.
        try (BukkitObjectInputStream dataInput = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
            return dataInput.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("데이터 불러오는 중 에러 발생", e);
        }
    }
}
