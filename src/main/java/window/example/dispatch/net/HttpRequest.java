/*
 * Sends blocking HTTP requests through URLConnection and returns the response body as one string.
 * Both methods set the same accept, keep-alive and user-agent headers and read the body line by
 * line. Instead of throwing, they return what was read before any failure, or an empty string.
 */
package window.example.dispatch.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class HttpRequest {

    /**
     * 向指定URL发送GET方法的请求
     * @param param 请求参数，格式为name1=value1&name2=value2的形式。
     * @return 所代表远程资源的响应结果
     */
    public static String sendGet(String url, String param) {
        String result = "";
        BufferedReader in = null;
        try {
            // The query string is always appended after "?", so an empty param leaves a trailing
            // "?".
            String urlNameString = url + "?" + param;
            URL realUrl = new URL(urlNameString);
            URLConnection connection = realUrl.openConnection();// 打开和URL之间的连接

            connection.setRequestProperty("accept", "*/*");   // 设置通用的请求属性
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            connection.connect();   // 建立实际的连接

            // 遍历所有的响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // Every response header is printed to standard output; this is only logging and does
            // not change the result.
            for (String key : map.keySet()) {
                System.out.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                // Lines are joined without separators, so a body "a\nb" comes back as "ab"; the
                // reader uses the platform default charset.
                result += line;
            }
        } catch (Exception e) {
            // Exceptions are printed, not rethrown, so the caller cannot tell a failure from an
            // empty body.
            System.out.println("发送GET请求出现异常！" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输入流
        finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 向指定 URL 发送POST方法的请求
     * 请求参数，格式为name1=value1&name2=value2的形式。
     */
    public static String sendPost(String url, String param) {
        PrintWriter writer = null;
        BufferedReader reader = null;
        String response = "";
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 发送POST请求必须设置如下两行
            connection.setDoOutput(true);
            // Output must be enabled before getOutputStream, and writing a body makes the request
            // a POST. The flush that follows pushes param out before the response is read.
            connection.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            writer = new PrintWriter(connection.getOutputStream());
            // 发送请求参数
            writer.print(param);
            // flush输出流的缓冲
            writer.flush();
            // 定义BufferedReader输入流来读取URL的响应
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // As in sendGet, lines are joined without separators.
            String line;
            while ((line = reader.readLine()) != null) {
                response += line;
            }
        } catch (Exception e) {
            System.out.println("发送 POST 请求出现异常！" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输出流、输入流
        finally {
            try {
                // The writer is closed before the reader, and each is closed only if it was
                // opened.
                if (writer != null) {
                    writer.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
