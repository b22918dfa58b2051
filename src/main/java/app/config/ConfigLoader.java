/*
 * Parses a sectioned settings file into static maps: a line matching the section pattern opens a
 * new Properties stored in sections under its name, and each later key=value line goes into that
 * currentSection. load starts a fresh sections map for each file, and getValue returns null when
 * the section or the key is absent.
 */
package app.config;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class ConfigLoader{
	public static HashMap<String, Properties> sections;
	public static Properties currentSection;

	/**
	  * 读取设置文件
	  */
	public static void load(File file) throws IOException{
		sections = new HashMap<String,Properties>();
		FileInputStream fis = new FileInputStream(file);
		InputStreamReader isr = new InputStreamReader(fis);    
		BufferedReader br = new BufferedReader(isr);    
		String line = null;
		while((line = br.readLine()) != null){
			parseLine(line);
		}
		fis.close();
	}

	/**
	 * 获取指定节中键对应的值
	 */
	public static String getValue(String key, String section){

		if(!(sections.containsKey(section))){
			return null;
		}
		if(!(sections.get(section).containsKey(key))){
			return null;
		}
		Properties sectionProperties = sections.get(section);
		return String.valueOf(sectionProperties.get(key));
	}

	/**
	 * 具体解析
	 */
	public static void parseLine(String line){
		line = line.trim();

		if(line.matches(StringDecryptKt.decryptString(new byte[] {}, 116))){
			String sectionName = line.replaceFirst(StringDecoder.decodeString(new byte[] {}, 209), StringDecryptKt.decryptString(new byte[] {}, 110));
			currentSection = new Properties();
			sections.put(sectionName, currentSection);
		}else if(line.matches(StringDecoder.decodeString(new byte[] {}, 209))){
			// Key lines read before any section header has been seen are dropped.
			if(currentSection != null){
				// Splitting at the first '=' keeps later ones in the value: "url=a=b" stores key
				// "url" with value "a=b", both trimmed.
				int i = line.indexOf('=');
				String key = line.substring(0, i).trim();
				String val = line.substring(i + 1).trim();
				currentSection.put(key, val);
			}
		} 
	}
}
